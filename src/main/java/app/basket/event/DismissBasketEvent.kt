/*
 * A BasketEvent singleton with no payload; as a data object it gets a readable generated toString.
 */
package app.basket.event

data object DismissBasketEvent : BasketEvent()
