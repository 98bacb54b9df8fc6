/*
 * Sealed root of navigation events, so all subclasses sit in this package and module.
 */
package app.basket.event

sealed class NavigationEvent
