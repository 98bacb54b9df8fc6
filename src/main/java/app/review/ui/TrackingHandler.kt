package app.review.ui

/**
 * The order details' header: the order's status, its tracking (an animation, the live map or a
 * static image) and the stacked notifications over it. Empty until the first order is read.
 */
data class TrackingHandler(
    val orderStatus: EmojiRatingSize? = null,
    val orderTracking: OrderTrackingUiModel? = null,
    val notifications: OrderStackedNotificationsUiModel? = null,
)
