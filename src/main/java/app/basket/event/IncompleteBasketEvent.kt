/*
 * A basket event that pairs the top error's position in the data set with its BasketItemInfo.
 */
package app.basket.event

internal data class IncompleteBasketEvent(
    val topErrorPositionInDataSet: Int,
    val itemInfo: BasketItemInfo,
) : BasketEvent()
