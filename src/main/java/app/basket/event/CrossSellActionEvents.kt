package app.basket.event

/** The cross-sell sheet's main button: go on with the basket. */
data object CrossSellPrimaryActionEvent : AppEvent()

/** The cross-sell sheet's second button: close the sheet and keep browsing. */
data object CrossSellSecondaryActionEvent : AppEvent()
