/*
 * A NavigationEvent singleton with no payload, declared as a data object.
 */
package app.basket.event

data object GoToHelpFormContactDestination : NavigationEvent()
