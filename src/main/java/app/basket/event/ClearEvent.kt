/*
 * Singleton app event with no data; a plain object, so toString shows a hash.
 */
package app.basket.event

object ClearEvent : AppEvent()
