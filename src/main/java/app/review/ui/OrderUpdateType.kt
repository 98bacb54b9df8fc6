package app.review.ui

/** What changed on an order's details, so that each section rebuilds only for its own changes. */
enum class OrderUpdateType {
    ORDER,
    ORDER_STATUS,
    ORDER_ROUTE,
    DRIVER_LOCATION,
    DRIVER_LOCATION_STATUS,
    ESTIMATED_COUNTDOWN_TIME,
    TOP_UP_ORDER,
    TOP_UP_ORDER_COUNTDOWN_TIME,
}
