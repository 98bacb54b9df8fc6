/*
 * A singleton UI event with no payload; because it is a plain object, toString uses the default
 * class-and-hash form.
 */
package app.basket.event

internal object DefaultEvent : UiEvent()
