/*
 * Signals that service fee info was selected, using one shared AppEvent instance that carries no
 * data.
 */
package app.basket.event

data object ServiceFeesInfoSelectedEvent : AppEvent()
