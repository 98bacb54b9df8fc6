package model

import app.orders.model.SnowplowPipelineExperimentImpressionsFeature

/**
 * The customer's feedback on an order: whether a review can be left, whether one was sent, and
 * which review form it takes (a restaurant-delivered order with an ETA also asks for the delivery
 * time). A sent review ([isAvailable]) keeps its heading, date, scores and comment.
 */
data class OrderFeedback(
    val isLeavable: Boolean,
    val isReviewed: Boolean,
    val type: Type = Type.STANDARD,
    val title: String = "",
    val date: String = "",
    val scores: SnowplowPipelineExperimentImpressionsFeature? = null,
    val comment: String? = null,
) {
    enum class Type { STANDARD, MARKETPLACE, MARKETPLACE_WITH_ETA }

    val isAvailable: Boolean get() = scores != null
}
