/*
 * A singleton event with no payload that extends UiEventBase.
 */
package app.basket.event

internal data object GoToEnergyDetailsPageEvent : UiEventBase()
