/*
 * Undoable event for one removed basket item, using the localized item-removed message and undo
 * label. On undo it wraps the stored item and its dataset position in a BasketItemUndoRemoveEvent
 * and passes that to the caller's callback.
 */
package app.basket.event

import app.basket.DisplayBasketItem
import resources2.MenuStrings
import text.LocalizedText

data class UndoBasketItemRemoveEvent(
    private val displayBasketItem: DisplayBasketItem,
    private val positionInDataSet: Int,
    private val undoClick: (AppEvent) -> Unit
) : UndoableEvent(
    message = LocalizedText.fromResource(MenuStrings.item_removed),
    actionLabel = LocalizedText.fromResource(MenuStrings.undo),
    onUndoClick = { dispatchUndoClick(undoClick, displayBasketItem, positionInDataSet) }
) {
    // The undo lambda is built as a superclass constructor argument, where instance members are
    // not yet usable, so the dispatch lives in a companion function.
    private companion object {
        private fun dispatchUndoClick(
            undoClick: (AppEvent) -> Unit,
            displayBasketItem: DisplayBasketItem,
            positionInDataSet: Int
        ) {
            undoClick(
                BasketItemUndoRemoveEvent(
                    displayBasketItem = displayBasketItem,
                    positionInDataSet = positionInDataSet
                )
            )
        }
    }
}
