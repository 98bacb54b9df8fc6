package app.basket.event

/**
 * Event that indicates that the ui need to dismiss an error message
 */
data object DismissErrorUiEvent : BasketState
