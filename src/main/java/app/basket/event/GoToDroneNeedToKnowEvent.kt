/*
 * Argument-free navigation event; ToDroneNeedToKnowEvent is a separate UiEvent.
 */
package app.basket.event

data object GoToDroneNeedToKnowEvent : NavigationEvent()
