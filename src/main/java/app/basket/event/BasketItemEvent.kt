package app.basket.event

/** Events about one line of the basket (its removal from the tray or the basket page). */
sealed class BasketItemEvent : AppEvent()
