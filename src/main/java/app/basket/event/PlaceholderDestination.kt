/*
 * A NavigationEvent singleton without data, declared as a plain object rather than a data object.
 */
package app.basket.event

object PlaceholderDestination : NavigationEvent()
