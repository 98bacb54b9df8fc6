/*
 * Supplies the rating count formatter and review-count feature that ReviewRatingDisplay looks up
 * through ServiceLocator.
 */
package app.rating.ui

import features.ReviewCountDisplayFeature
import ratings.display.RatingCountDisplayFormatter

interface RatingDependencies {
    val ratingFormatter: RatingCountDisplayFormatter
    val improvedReviewCountDisplayFeature: ReviewCountDisplayFeature
}
