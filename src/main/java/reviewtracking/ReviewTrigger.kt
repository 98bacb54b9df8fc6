package reviewtracking

/** Where the review form was opened from. */
enum class ReviewTrigger { OrderDetails, OrderHistory, DeepLink }
