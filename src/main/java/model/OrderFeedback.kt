package model

/** The customer's feedback on an order: whether a review can be left, and whether one was sent. */
data class OrderFeedback(val isLeavable: Boolean, val isReviewed: Boolean)
