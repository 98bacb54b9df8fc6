/*
 * Decides whether the basket list should scroll to a newly added item. computeScrollInfo finds
 * item ids missing from previousSet and shifts that item's position past the promoted rows above
 * the items. It drops the scroll when the injected check reports the row fully visible.
 * previousSet is a var the caller can refresh; nothing here writes it.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.lazy.LazyListState
import basketitem.BasketItemUiModel
import app.basket.route.BasketUiModel
import listutils.mapList

class BasketScrollController(
    var previousSet: Set<String>,
    private val listState: LazyListState,
    private val isItemVisible: (LazyListState, Int) -> Boolean,
) {
    /**
     * Target list index and scroll offset.
     */
    data class ScrollInfo(val index: Int, val offset: Int)

    /**
     * Returns a [ScrollInfo] describing where (and whether) the list should be scrolled.
     * Returns [ScrollInfo.index] = `-1` when no scroll should occur.
     */
    fun computeScrollInfo(uiModel: BasketUiModel): ScrollInfo {
        val newItemIndices = filterNewItemIndices(uiModel.itemUiModel)
        /**
         * Only a single new item triggers a scroll. Zero additions, a null item list or several
         * additions at once all yield index -1.
         */
        if (newItemIndices.size != 1) return ScrollInfo(index = -1, offset = 0)

        val promotedCount = countPromotedItems(uiModel)
        /**
         * Example: previousSet {a, b} with items [a, b, c] gives new index 2. With a banner and a
         * free-delivery amount present, promotedCount is 2, so the list index is 4.
         */
        val absoluteIndex = promotedCount + newItemIndices[0]
        /**
         * A row that is already fully visible maps to -1, which cancels the scroll.
         */
        val targetIndex = adjustIndexForVisibility(index = absoluteIndex, listState = listState)
        val offset = scrollOffsetFor(targetIndex)
        return ScrollInfo(index = targetIndex, offset = offset)
    }

    private fun filterNewItemIndices(currentList: List<BasketItemUiModel>?): List<Int> {
        if (currentList == null) return emptyList()
        return currentList.withIndex()
            .filter { (_, item) -> !previousSet.contains(item.data.itemId) }
            .mapList { it.index }
    }

    private fun countPromotedItems(uiModel: BasketUiModel): Int {
        var count = 0
        if (uiModel.tordeVexUiModel != null) count++
        if (uiModel.bannerMessage != null) count++
        if (uiModel.substitutionCardUiModel != null) count++
        if (uiModel.freeDeliveryRemainingAmount != null) count++
        if (uiModel.stampCardDiscountToggleUiModel?.state is domain.StampCardState.Available) {
            count++
        }
        return count
    }

    /**
     * Index 1 gets offset 0. Every other index, -1 included, gets 100.
     */
    private fun scrollOffsetFor(scrollToItemIndex: Int): Int =
        if (scrollToItemIndex == 1) 0 else 100

    private fun adjustIndexForVisibility(listState: LazyListState, index: Int): Int =
        if (isItemVisible.invoke(listState, index)) {
            -1
        } else {
            index
        }
}
