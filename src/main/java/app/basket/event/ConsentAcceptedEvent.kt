/*
 * A singleton event with no payload that extends UiEventBase rather than UiEvent.
 */
package app.basket.event

internal data object ConsentAcceptedEvent : UiEventBase()
