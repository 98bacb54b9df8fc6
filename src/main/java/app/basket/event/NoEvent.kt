/*
 * Snackbar event keeping every default: null message and label, short duration, no-op click.
 */
package app.basket.event

data object NoEvent : SnackbarEvent()
