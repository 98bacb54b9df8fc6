package app.review.ui

import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList

/** The customer's sent review of an order, as its details show it. */
data class OrderReviewUiModel(
    val title: String,
    val date: String,
    val scores: ImmutableList<ReviewScore>,
    val comment: String?,
) {
    data class ReviewScore(val type: ReviewScoreType, val score: Float)

    sealed class ReviewScoreType {
        data class Title(@StringRes val title: Int) : ReviewScoreType()
        data class Rating(@StringRes val title: Int, val enableEmojiRating: Boolean) : ReviewScoreType()
    }
}
