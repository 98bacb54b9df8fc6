/*
 * Singleton app event without data, declared as a plain object.
 */
package app.basket.event

object RefreshEvent : AppEvent()
