/*
 * Singleton UI event with no data, declared as a plain object.
 */
package app.basket.event

object InitEvent : UiEvent()
