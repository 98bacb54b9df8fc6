/*
 * Stateless app event; a single data object, so senders share one instance.
 */
package app.basket.event

data object ClearPreorderWarningDialog : AppEvent()
