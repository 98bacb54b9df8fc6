package livenotification

/**
 * Ends an order's live notification.
 */
enum class LiveNotificationEvent { Cancelled, Completed, Dismissed, Expired }
