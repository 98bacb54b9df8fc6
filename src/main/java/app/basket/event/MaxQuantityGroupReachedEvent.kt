/*
 * Signals that the maximum for a quantity group was reached, as a SnackbarEvent constructed with
 * no arguments.
 */
package app.basket.event

data object MaxQuantityGroupReachedEvent : SnackbarEvent()
