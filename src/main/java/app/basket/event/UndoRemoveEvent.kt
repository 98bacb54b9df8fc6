/*
 * Undoable event for removed basket changes, using the item-removed message and undo label; undo
 * wraps the stored BasketChanges in a BasketChangesUndoEvent for the callback. As a data class it
 * counts the undoClick lambda in equality, and lambdas compare by identity.
 */
package app.basket.event

import basket.BasketChanges
import resources2.MenuStrings
import text.LocalizedText

data class UndoRemoveEvent(
    val basketChanges: BasketChanges,
    private val undoClick: (AppEvent) -> Unit
) : UndoableEvent(
    message = LocalizedText.fromResource(MenuStrings.item_removed),
    actionLabel = LocalizedText.fromResource(MenuStrings.undo),
    onUndoClick = { dispatchUndoClick(undoClick, basketChanges) }
) {
    private companion object {
        private fun dispatchUndoClick(undoClick: (AppEvent) -> Unit, basketChanges: BasketChanges) {
            undoClick(BasketChangesUndoEvent(basketChanges))
        }
    }
}
