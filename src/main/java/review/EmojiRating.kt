package review

/**
 * The emoji answers to how the delivery went, from poor to great, each with the star rating it
 * sends as the order's experience rating.
 */
enum class EmojiRating(val value: Float) {
    NeutralRating(1f),
    HappyRating(3f),
    ExcitedRating(5f);

    companion object {
        /** The emoji that a rating stands for: the nearest one; no emoji for no rating (0). */
        fun from(rating: Float): EmojiRating? =
            if (rating <= 0f) null else entries.minByOrNull { kotlin.math.abs(it.value - rating) }

        /** The emoji that a review's score shows, as [from]. */
        fun fromRating(rating: Float): EmojiRating? = from(rating)
    }
}
