/*
 * Supplies the default visibility rule and a remembered BasketScrollController for the basket
 * list.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun isItemVisible(listState: LazyListState, index: Int): Boolean {
    val layoutInfo = listState.layoutInfo
    // A row absent from the visible set counts as hidden. A visible row passes only if its whole
    // span, from offset to offset plus size, lies inside the viewport.
    val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == index } ?: return false
    val viewportStart = layoutInfo.viewportStartOffset
    val viewportEnd = layoutInfo.viewportEndOffset
    return itemInfo.offset >= viewportStart && itemInfo.offset + itemInfo.size <= viewportEnd
}

@Composable
public fun rememberBasketScrollState(
    previousSet: Set<String>,
    listState: LazyListState,
    visibilityCheck: (LazyListState, Int) -> Boolean = ::isItemVisible,
): BasketScrollController = remember(previousSet, listState, visibilityCheck) {
    BasketScrollController(
        previousSet = previousSet,
        listState = listState,
        isItemVisible = visibilityCheck,
    )
}
