/*
 * An AppEvent singleton with no payload; it is a data object, so it gets a readable generated
 * toString.
 */
package app.basket.event

data object SafetyToCheckoutScreen : AppEvent()
