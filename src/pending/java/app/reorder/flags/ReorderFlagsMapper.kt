/*
 * Collapses the reorder and review flags into one ReorderState. It wraps the pair in a private
 * data class and matches it against each of the four combinations.
 */
package app.reorder.flags

import reordermodels.ReorderState

class ReorderFlagsMapper {
    private data class ReorderReviewFlags(val reorder: Boolean, val review: Boolean)

    fun resolveReorderState(
        reorder: Boolean,
        review: Boolean,
    ): ReorderState = ReorderReviewFlags(reorder, review).let {
        /**
         * Each branch is compared by data-class equality on both fields, so (true, false) matches
         * only ReorderOnly.
         */
        when (it) {
            ReorderReviewFlags(true, true) -> ReorderState.ReorderAndReview
            ReorderReviewFlags(true, false) -> ReorderState.ReorderOnly
            ReorderReviewFlags(false, true) -> ReorderState.ReviewOnly
            ReorderReviewFlags(false, false) -> ReorderState.None
            else -> ReorderState.None
        }
    }
}
