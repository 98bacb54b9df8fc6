/*
 * Has the same fields as IncompleteBasketEvent but is a separate type, so handlers can tell the
 * two apart.
 */
package app.basket.event

internal data class IncompleteBasketMissingItemReminderEvent(
    val topErrorPositionInDataSet: Int,
    val itemInfo: BasketItemInfo,
) : BasketEvent()
