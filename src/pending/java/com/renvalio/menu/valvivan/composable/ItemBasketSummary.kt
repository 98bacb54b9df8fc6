/*
 * Draws the basket summary as one lazy-list item, passing the summary model and items through
 * unchanged.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.menu.ui.basketpage.basketsummary.composable.basketSummary
import summaryitems.BasketSummaryItems
import summarymodel.BasketSummaryUiModel

private class ItemBasketSummary(
    private val summary: BasketSummaryUiModel,
    private val items: BasketSummaryItems,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Clicks on summary entries are ignored here.
        basketSummary(
            summaryModel = summary,
            items = items,
            modifier = with(item) { Modifier.animateItem() },
            onItemClick = {},
        )
    }
}
