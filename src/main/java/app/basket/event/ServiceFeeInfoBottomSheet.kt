package app.basket.event

/** The menu's alternative delivery status when a drone partner delivers its orders: the basket tray's isDroneDelivery. */
data object ServiceFeeInfoBottomSheet : BaseEvent()
