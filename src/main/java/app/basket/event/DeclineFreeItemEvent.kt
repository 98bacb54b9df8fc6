/*
 * Wraps a FreeItemSelectorResult.Declined value as a BasketEvent and adds no further data.
 */
package app.basket.event

import freeitem.FreeItemSelectorResult

data class DeclineFreeItemEvent(
    val event: FreeItemSelectorResult.Declined
) : BasketEvent()
