/*
 * Signals that a customization was applied, as a SnackbarEvent constructed with no arguments.
 */
package app.basket.event

data object AppliedCustomizationEvent : SnackbarEvent()
