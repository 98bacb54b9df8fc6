/*
 * Exposes one shared composable lambda that renders TopBar.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.runtime.Composable

object BasketScreenSingletons {
    val content: @Composable () -> Unit = {
        TopBar()
    }
}
