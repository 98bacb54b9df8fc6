/*
 * Navigation event with no fields; a class, so each use builds a new instance.
 */
package app.basket.event

class NoOpEvent : NavigationEvent()
