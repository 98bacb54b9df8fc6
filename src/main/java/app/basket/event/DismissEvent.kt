/*
 * Requests a dismissal through one shared AppEvent instance that carries no payload.
 */
package app.basket.event

object DismissEvent : AppEvent()
