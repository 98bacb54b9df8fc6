/*
 * Stateless AppEvent singleton with no payload, declared as a plain object rather than a data
 * object.
 */
package app.basket.event

object BlankEvent : AppEvent()
