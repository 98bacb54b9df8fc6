package app.basket

/** A menu's view, for the menu's tracker ([trackingData]) and the app's events ([menuInfo], [location]). */
data class DisplayAnalyticsViewMenuData(
    val trackingData: DisplayAnalyticsViewMenuEventData,
    val menuInfo: DisplayAnalyticsViewMenuEventData,
    val location: DisplayLocation,
)
