/*
 * Picks the prominent rating style when the prominent-rating feature flag is on, and the standard
 * style otherwise.
 */
package orders.usecase

import features.ProminentRatingFeature
import rating.RatingDisplayStyle

class RatingDisplayStyleUseCase(private val prominentRatingFeature: ProminentRatingFeature) {

    suspend fun invoke(): RatingDisplayStyle = if (prominentRatingFeature.isFeatureEnabledSafe()) {
        RatingDisplayStyle.Prominent
    } else {
        RatingDisplayStyle.Standard
    }

}
