/*
 * A NavigationEvent singleton with no payload; as a plain object it keeps the default identity
 * toString.
 */
package app.basket.event

object NoDestination : NavigationEvent()
