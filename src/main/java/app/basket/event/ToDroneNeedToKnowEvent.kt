/*
 * Argument-free UI event held as a single data object.
 */
package app.basket.event

data object ToDroneNeedToKnowEvent : UiEvent()
