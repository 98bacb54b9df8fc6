package review

import androidx.annotation.StringRes

/**
 * The customer's review of an order as its details show it: who wrote it and when, a score per
 * category and the comment.
 */
class CuisineUniqueName(
    val reviewerName: String,
    val date: String,
    val reviews: List<Review>,
    val comments: String?,
) {
    class Review(val scoreType: ScoreType, val rating: Float)

    /** A category's label; the emoji one shows its score as an emoji when [Emoji.showEmoji] is set, else as stars. */
    sealed class ScoreType(@StringRes val labelResId: Int) {
        class Stars(@StringRes labelResId: Int) : ScoreType(labelResId)

        class Emoji(@StringRes labelResId: Int, val showEmoji: Boolean) : ScoreType(labelResId)
    }
}
