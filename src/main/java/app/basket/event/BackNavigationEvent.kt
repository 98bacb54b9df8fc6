/*
 * Requests back navigation through one shared NavigationEvent instance that carries no data.
 */
package app.basket.event

object BackNavigationEvent : NavigationEvent()
