package app.basket.event

/** Asks the item selector to show its toast above the add button. */
data object ButtonsToastEvent : SnackbarEvent()
