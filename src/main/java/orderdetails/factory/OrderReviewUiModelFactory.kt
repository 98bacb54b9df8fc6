/*
 * Maps an order's review to a display model with a formatted date and two scores, returning null
 * when the review is not available. The delivery score's title and its emoji mode both depend on a
 * feature flag read through a suspending call.
 */
package orderdetails.factory

import app.dateparsing.DateParser
import app.datetime.DateResolver
import app.orders.mapbanner.EmojiDeliveryTimeRatingFeature
import ordermodel.Order
import app.orders.model.SnowplowPipelineExperimentImpressionsFeature
import app.orders.ui.R
import app.review.ui.OrderReviewUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class OrderReviewUiModelFactory(
    private val dateResolver: DateResolver,
    private val emojiDeliveryTimeRatingFeature: EmojiDeliveryTimeRatingFeature
) {

    suspend fun makeReviewModel(order: Order) =
        order.review
            .takeIf { it.isAvailable }
            ?.let {
                OrderReviewUiModel(
                    title = it.title,
                    date = formatReviewDate(it.date, order.timeZone),
                    scores = mapScores(order.fulfilment.isDelivery, it.scores),
                    comment = it.comment
                )
            }

    /**
     * Parses the stored review date string and formats it for the order's time zone.
     */
    private fun formatReviewDate(reviewDate: String, timeZone: String): String {
        return dateResolver.format(
            date = DateParser.parse(reviewDate),
            userTimeZone = timeZone
        )
    }

    /**
     * Always yields two entries, quality then service; a missing scores object gives both a score
     * of 0.
     */
    private suspend fun mapScores(
        isForDelivery: Boolean,
        scores: SnowplowPipelineExperimentImpressionsFeature?
    ): ImmutableList<OrderReviewUiModel.ReviewScore> = persistentListOf(
        OrderReviewUiModel.ReviewScore(
            type = OrderReviewUiModel.ReviewScoreType.Title(R.string.orders_review_order_quality_title),
            score = scores?.qualityScore ?: 0f
        ),
        OrderReviewUiModel.ReviewScore(
            type = OrderReviewUiModel.ReviewScoreType.Rating(
                title = getTitleForCategory(isForDelivery),
                enableEmojiRating = isEmojiRatingEnabled()
            ),
            score = scores?.serviceScore ?: 0f
        )
    )

    /**
     * Collection orders get the collection title whatever the flag; delivery orders get the emoji
     * title when the flag is on, else the delivery-time title.
     */
    private suspend fun getTitleForCategory(isForDelivery: Boolean): Int = when {
        !isForDelivery -> R.string.orders_review_order_collection_experience_title
        isEmojiRatingEnabled() -> R.string.orders_review_delivery
        else -> R.string.orders_review_order_delivery_time
    }

    /**
     * Called twice per review for delivery orders, once for the title and once for the rating
     * mode.
     */
    private suspend fun isEmojiRatingEnabled(): Boolean = emojiDeliveryTimeRatingFeature.isFeatureEnabledSafe()
}
