/*
 * Requests that the basket be cleared, using one shared AppEvent instance that carries no data.
 */
package app.basket.event

object ClearBasketEvent : AppEvent()
