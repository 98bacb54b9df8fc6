/*
 * A singleton that implements the NavEvent interface instead of extending the NavigationEvent
 * class.
 */
package app.basket.event

internal data object GoToEditParticipantBasket : NavEvent
