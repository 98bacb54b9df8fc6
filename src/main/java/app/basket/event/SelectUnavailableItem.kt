/*
 * An AppEvent singleton carrying no data, declared as a data object with generated equality.
 */
package app.basket.event

data object SelectUnavailableItem : AppEvent()
