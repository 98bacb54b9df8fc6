package model

/**
 * The customer's feedback on an order: whether a review can be left, whether one was sent, and
 * which review form it takes (a restaurant-delivered order with an ETA also asks for the delivery
 * time).
 */
data class OrderFeedback(val isLeavable: Boolean, val isReviewed: Boolean, val type: Type = Type.STANDARD) {
    enum class Type { STANDARD, MARKETPLACE, MARKETPLACE_WITH_ETA }
}
