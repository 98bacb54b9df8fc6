package app.basket.event

/** The item in the selector reached its own maximum quantity. */
data object MaxQuantityItemReachedEvent : SnackbarEvent()
