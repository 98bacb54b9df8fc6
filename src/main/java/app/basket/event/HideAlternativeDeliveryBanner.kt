/*
 * A singleton event with no payload that extends BaseEvent.
 */
package app.basket.event

internal data object HideAlternativeDeliveryBanner : BaseEvent()
