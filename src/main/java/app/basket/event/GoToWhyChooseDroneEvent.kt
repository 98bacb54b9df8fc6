/*
 * Argument-free navigation event held as one data object instance.
 */
package app.basket.event

data object GoToWhyChooseDroneEvent : NavigationEvent()
