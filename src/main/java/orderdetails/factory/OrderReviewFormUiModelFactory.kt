/*
 * Assembles the review form model from the latest form values. Ratings, comments and delivery time
 * are copied from updatedUiModel, while the order decides the experience title and which extra
 * fields show. The in-progress flag comes from the isInProgress argument only when the event is
 * IN_PROGRESS_STATE; any other event keeps the model's own flag. The input limit comes from a
 * feature integer, with a fallback of 500.
 */
package orderdetails.factory

import app.orders.mapbanner.OrdersReviewInputLimitFeature
import app.review.ui.FormEvent
import app.review.ui.ReviewFormUiModel
import fulfilment.FulfilmentType
import events.ReviewFormEvent as FormFieldEvent
import ordermodel.Order
import model.OrderFeedback
import ordersui.R
import javax.inject.Inject

class OrderReviewFormUiModelFactory @Inject constructor(
    private val ordersReviewInputLimitFeature: OrdersReviewInputLimitFeature
) {
    fun createUiModel(
        updateType: FormEvent,
        order: Order,
        updatedUiModel: ReviewFormUiModel,
        isInProgress: Boolean,
        onFormValueChanged: (ReviewFormUiModel) -> Unit,
        onFieldValueChanged: (FormFieldEvent) -> Unit,
        onSubmitAction: () -> Unit,
        showEmojiDeliveryRating: Boolean
    ) = ReviewFormUiModel(
        qualityRating = updatedUiModel.qualityRating,
        experienceRating = updatedUiModel.experienceRating,
        experienceRatingTitle = getTitleResource(order.fulfilment.type == FulfilmentType.DELIVERY),
        comments = updatedUiModel.comments,
        marketplaceDeliveryTime = updatedUiModel.marketplaceDeliveryTime,
        enabledFields = order.buildMarketplaceTags(),
        isInProgress = if (updateType == FormEvent.IN_PROGRESS_STATE) isInProgress else updatedUiModel.isInProgress,
        onFormValueChanged = onFormValueChanged,
        formInputLimit = getInputLimit(),
        onSubmitAction = onSubmitAction,
        onFieldValueChanged = onFieldValueChanged,
        showEmojiDeliveryRating = showEmojiDeliveryRating
    )

    /**
     * Only marketplace orders get extra fields, and only a MARKETPLACE_WITH_ETA review turns on
     * the time range selector tag; every other case yields an empty map.
     */
    private fun Order.buildMarketplaceTags(): Map<String, Boolean> {
        if (fulfilment.isMarketplace.not()) {
            return emptyMap()
        }
        val tags = mutableMapOf<String, Boolean>()
        if (review.type == OrderFeedback.Type.MARKETPLACE_WITH_ETA) {
            tags["marketplace_time_range_selector_tag"] = true
        }
        return tags
    }

    /**
     * Called with whether the order was delivered, so true picks the delivery title.
     */
    private fun getTitleResource(isForDelivery: Boolean): Int {
        // True is passed when the fulfilment type is DELIVERY, so collection and any other type
        // get the collection experience title.
        return if (isForDelivery) {
            R.string.orders_review_delivery
        } else {
            R.string.orders_review_order_collection_experience_title
        }
    }

    // Negative values fall back to the default limit
    private fun getInputLimit(): Int {
        // Zero is kept as a real limit: -1 gives 500, while 0 gives 0.
        return (ordersReviewInputLimitFeature.getFeatureInteger("orders_review_input_limit")
            .takeIf { it > -1 }
            ?: 500)
    }
}
