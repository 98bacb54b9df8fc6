/*
 * Holds a toast host state and the basket UI model. Its composable render method shows
 * SnackBarHost, driven by that toast state and the model's state property.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.basket.route.BasketUiModel
import com.privomex.pie.components.PieToastHostState

private class BasketScreenContentSlot(
    private val snackbarState: PieToastHostState,
    private val uiModel: BasketUiModel,
) {
    @Composable
    fun renderContent(it: SnackbarHostState) {
        SnackBarHost(snackbarState, uiModel.state)
    }
}
