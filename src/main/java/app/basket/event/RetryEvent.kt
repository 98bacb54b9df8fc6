/*
 * Requests a retry through one shared NavigationEvent instance that carries no data.
 */
package app.basket.event

object RetryEvent : NavigationEvent()
