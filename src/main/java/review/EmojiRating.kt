package review

import orders.R
import text.LocalizedText

/**
 * The emoji answers to how the delivery went, from poor to great, each with the star rating it
 * sends as the order's experience rating and its label.
 */
enum class EmojiRating(val value: Float, val label: LocalizedText) {
    NeutralRating(1f, LocalizedText.Resource(R.string.orders_emoji_rating_poor)),
    HappyRating(3f, LocalizedText.Resource(R.string.orders_emoji_rating_alright)),
    ExcitedRating(5f, LocalizedText.Resource(R.string.orders_emoji_rating_great));

    companion object {
        /** The emoji that a rating stands for: the nearest one; no emoji for no rating (0). */
        fun from(rating: Float): EmojiRating? =
            if (rating <= 0f) null else entries.minByOrNull { kotlin.math.abs(it.value - rating) }

        /** The emoji that a review's score shows, as [from]. */
        fun fromRating(rating: Float): EmojiRating? = from(rating)
    }
}
