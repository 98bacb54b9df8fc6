package selector

import app.basket.DisplayItemSelectorItem
import app.basket.ItemSelectorCaller
import app.basket.canOpenProductDetails

/** [itemSelector] for the plain item selector; [freeItemSelector] with the offer's caller when a free-item offer opened it. */
fun <T> ItemSelectorCaller.resolveCaller(
    itemSelector: () -> T,
    freeItemSelector: (ItemSelectorCaller.FreeItem) -> T,
): T = if (this is ItemSelectorCaller.FreeItem) freeItemSelector(this) else itemSelector()

/** The item is shown as its product details, whose product info is looked up. */
fun DisplayItemSelectorItem.isGroupSelection(): Boolean = canOpenProductDetails()
