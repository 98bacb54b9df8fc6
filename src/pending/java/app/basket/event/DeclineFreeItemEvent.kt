package app.basket.event

import selection.ItemSelector2

/**
 * It wraps the ItemSelector2.Event unchanged, so equality follows that event's own equals.
 */
data class DeclineFreeItemEvent(
    val event: ItemSelector2.Event
) : BasketEvent()
