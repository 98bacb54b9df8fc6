package model

/** Whether an order can still be reviewed, and whether it has been. */
data class OrderReviewInfo(val isReviewable: Boolean, val isReviewed: Boolean)
