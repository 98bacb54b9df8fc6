/*
 * BasketState carrying the OrderBlockReason passed in as its source.
 */
package app.basket.event

data class StartNewOrderUiEvent(val source: OrderBlockReason) : BasketState
