/*
 * Singleton app event without fields, declared as a plain object.
 */
package app.basket.event

object ResetEvent : AppEvent()
