/*
 * Picks a review state. Review info that is present wins, even when shouldReview is false. Without
 * it, shouldReview gives Required and false gives NotRequired.
 */
package app.reorder.flags

import reordermodels.ReviewModel.Review.ReviewInfo
import reordermodels.ReviewModel.Review.ReviewState

class ReviewResolver {
    fun resolveReview(
        shouldReview: Boolean,
        reviewInfo: ReviewInfo?,
    ): ReviewState = when {
        reviewInfo != null -> ReviewState.Available(reviewInfo)
        shouldReview -> ReviewState.Required
        else -> ReviewState.NotRequired
    }
}
