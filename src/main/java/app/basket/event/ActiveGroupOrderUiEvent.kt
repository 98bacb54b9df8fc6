package app.basket.event

import menumodel.GroupOrderingAction

/** Asks the menu to act on the customer's group order in progress ([action]). */
data class ActiveGroupOrderUiEvent(val action: GroupOrderingAction) : UiEvent()
