package app.basket.event

/**
 * Event that indicates that the ui need to show items to be added
 */
data object AddItemsUiEvent : BasketState
