/*
 * Exposes the landing header and empty-state composables as lambda values for callers that take
 * content slots.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable

object MenuLandingComposables {
    val landingHeaderContent : @Composable () -> Unit = {
        MenuLandingHeaderContent.composeContent()
    }
    val landingEmptyContent : @Composable () -> Unit = {
        MenuLandingEmptyContent.composeContent()
    }
}
