/*
 * Contract for formatting a rating and a review count, plus a flag for the improved count display.
 */
package app.rating.ui

import ratings.display.RatingCountDisplayFormatter

interface RatingDisplay {
    fun formatRating(rating: Float): String

    fun formatReviewCount(numberOfRatings: Int): RatingCountDisplayFormatter.DisplayRatingCountConfig

    fun isImprovedDisplayEnabled(): Boolean
}
