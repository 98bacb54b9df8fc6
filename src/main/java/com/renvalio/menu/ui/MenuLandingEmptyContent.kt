/*
 * A composable that emits no UI, used as the landing screen's empty content slot.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable

object MenuLandingEmptyContent {
    @Composable
    fun composeContent(){
        // Renders nothing.
    }
}
