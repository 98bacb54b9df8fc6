package features

import com.renvalio.experiment.fullstack.Feature

/** The improved review count display (rounded counts with "+", in the app's own locale). */
class ReviewCountDisplayFeature(factory: Feature.FeatureFactory) {

    private val feature = factory.create("improved_review_count_display")

    fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()
}
