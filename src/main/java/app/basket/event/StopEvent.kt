/*
 * Singleton app event with no data, declared as a plain object.
 */
package app.basket.event

object StopEvent : AppEvent()
