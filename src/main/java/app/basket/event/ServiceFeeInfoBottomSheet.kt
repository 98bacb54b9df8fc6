package app.basket.event

/** The menu's bottom sheet is the service fee's info: the basket tray then shows the service fee. */
data object ServiceFeeInfoBottomSheet : BaseEvent()
