package com.renvalio.reviews.ui

import android.content.Context
import features.ReviewCountDisplayFeature
import ratings.display.RatingCountDisplayFormatter
import reviews.R

/**
 * Binds the restaurant's rating count to the reviews screen: the title ("123 reviews") and the line
 * under the average ("Based on 123 reviews"). With the improved count display, large counts are
 * rounded down and shown with a "+" (1234 gives "1,200+").
 */
class FeatureDelegate {

    fun <V> bind(
        context: Context,
        numberOfRatings: Long,
        view: V,
        numberFormatter: RatingCountDisplayFormatter,
        improvedReviewCountDisplayFeature: ReviewCountDisplayFeature,
    ) where V : ReviewDeclarationView2, V : ReviewsTitleView {
        val count = numberOfRatings.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val (quantity, formatted) = if (improvedReviewCountDisplayFeature.isFeatureEnabled()) {
            numberFormatter.toDisplayConfig(count).let { it.ratingCount to it.formattedNumberOfRatings }
        } else {
            count to numberFormatter.format(count)
        }
        val resources = context.resources
        view.setReviewsTitle(resources.getQuantityString(R.plurals.reviews_title, quantity, formatted))
        view.setBasedOnText(resources.getQuantityString(R.plurals.reviews_based_on, quantity, formatted))
    }
}
