/*
 * An AppEvent singleton with no payload; its data object declaration supplies equality and a
 * readable toString.
 */
package app.basket.event

data object DeliveryFeesInfoSelectedEvent : AppEvent()
