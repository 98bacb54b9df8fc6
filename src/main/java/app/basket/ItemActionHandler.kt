package app.basket

import selection.FreeItemInfo

/** What the item selector is opened for: an item of the menu, or the items a free-item offer gives. */
sealed class ItemActionHandler {
    data object DEFAULT : ItemActionHandler()

    data class ActionResult(val freeItemInfo: FreeItemInfo) : ItemActionHandler() {
        /** The selector's caller for the offer's items. */
        val itemSelectorCaller: ItemSelectorCaller
            get() = ItemSelectorCaller.FreeItem(freeItemInfo.offerId, freeItemInfo.title, freeItemInfo)
    }
}

/** [onDefault] for the menu's own items; [onActionResult] with a free-item offer's result. */
fun <R> ifNotNull(
    caller: ItemActionHandler,
    onDefault: () -> R,
    onActionResult: (ItemActionHandler.ActionResult) -> R,
): R = when (caller) {
    ItemActionHandler.DEFAULT -> onDefault()
    is ItemActionHandler.ActionResult -> onActionResult(caller)
}
