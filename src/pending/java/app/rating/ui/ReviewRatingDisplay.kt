/*
 * Implements RatingDisplay by passing rating and count formatting to a RatingCountDisplayFormatter
 * and the improved-display check to a feature. When these are not passed in, each default is
 * fetched from ServiceLocator with the activity, one lookup per default.
 */
package app.rating.ui

import app.checkout.mapping.ServiceLocator
import features.ReviewCountDisplayFeature
import android.app.Activity
import ratings.display.RatingCountDisplayFormatter

class ReviewRatingDisplay(
    activity: Activity,
    private val ratingFormatter: RatingCountDisplayFormatter =
        ServiceLocator.get(activity, RatingDependencies::class.java).ratingFormatter,
    private val improvedReviewCountDisplayFeature: ReviewCountDisplayFeature =
        ServiceLocator.get(activity, RatingDependencies::class.java)
            .improvedReviewCountDisplayFeature,
) : RatingDisplay {
    override fun formatRating(rating: Float): String =
        ratingFormatter.formatRating(rating)

    override fun formatReviewCount(numberOfRatings: Int) =
        ratingFormatter.toDisplayConfig(numberOfRatings)

    /**
     * The feature is queried on each call, not cached at construction.
     */
    override fun isImprovedDisplayEnabled(): Boolean =
        improvedReviewCountDisplayFeature.isFeatureEnabled()
}
