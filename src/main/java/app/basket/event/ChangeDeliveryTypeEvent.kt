/*
 * App event with no data; as a data object its toString prints its name.
 */
package app.basket.event

data object ChangeDeliveryTypeEvent : AppEvent()
