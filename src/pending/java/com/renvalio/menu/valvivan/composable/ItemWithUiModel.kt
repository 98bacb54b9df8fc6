/*
 * Lazy-list item that renders the group ordering details for the whole basket model and forwards
 * the go-to-menu callback for the details view to use.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import groupmodel.GroupOrderingBasketItem

private class ItemWithUiModel(
    private val uiModel: GroupOrderingBasketItem,
    private val onGoToMenuScreen: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        group_ordering_details(
            valviVanBasketItem = uiModel,
            onGoToMenuScreen = onGoToMenuScreen,
        )
    }
}
