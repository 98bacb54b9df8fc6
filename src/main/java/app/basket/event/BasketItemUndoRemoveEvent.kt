/*
 * Undo-remove event pairing the removed display item with its dataset position.
 */
package app.basket.event

import app.basket.DisplayBasketItem

data class BasketItemUndoRemoveEvent(
    val displayBasketItem: DisplayBasketItem,
    val positionInDataSet: Int
) : AppEvent()
