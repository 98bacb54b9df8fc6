/*
 * Requests that the screen close, using one shared NavigationEvent instance that carries no data.
 */
package app.basket.event

object CloseScreenEvent : NavigationEvent()
