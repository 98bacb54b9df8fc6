/*
 * A singleton UI event with no payload, so there is only one instance to compare against.
 */
package app.basket.event

internal data object ConfirmParticipantOrderEvent : UiEvent()
