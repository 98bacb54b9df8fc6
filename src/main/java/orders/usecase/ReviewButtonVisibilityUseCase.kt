/*
 * Shows the order-history review button only for orders that are reviewable and not yet reviewed,
 * and then only while its feature flag is on.
 */
package orders.usecase

import features.OrderHistoryReviewButtonFeature
import model.OrderReviewInfo

class ReviewButtonVisibilityUseCase(
        private val orderHistoryReviewButtonFeature: OrderHistoryReviewButtonFeature,
) {
    suspend operator fun invoke(reviewInfo: OrderReviewInfo): Boolean {
        return if (reviewInfo.isReviewable && !reviewInfo.isReviewed) {
            orderHistoryReviewButtonFeature.isFeatureEnabledSafe()
        } else {
            false
        }
    }
}
