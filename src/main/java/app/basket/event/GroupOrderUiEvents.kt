package app.basket.event

// The group order screens' own events; their view models dispatch them with the other BasketState
// events (which, being sealed, keeps every kind of them in this package).

/** The user asks to see the group's basket. */
data object ViewBasketUiEvent : BasketState

/** The user asks to go back to the menu. */
data object ViewMenuUiEvent : BasketState

/** The user changes the quantity of one of their items. */
data object ChangeQuantityUiEvent : BasketState

/** The user removes one of their items. */
data object RemoveItemUiEvent : BasketState

/** The user drops the group basket to start over. */
data object ResetBasketUiEvent : BasketState

/** An error sheet is to be shown. */
data object ShowErrorUiEvent : BasketState

/** The user switches from the basket they have to the group's. */
data object SwitchBasketUiEvent : BasketState

/** Opens the group order the user already has going. */
data object ActiveGroupOrder : NavigationEvent()
