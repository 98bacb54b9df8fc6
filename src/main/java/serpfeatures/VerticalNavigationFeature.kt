package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * The vertical navigation experiment of the search results: its variant ("control", "variant_1",
 * "variant_2"), which the restaurant search asks for.
 */
class VerticalNavigationFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("feature_serp_vertical_navigation") {

    fun variant(): String = getFeatureString(VARIANT) ?: CONTROL

    private companion object {
        const val VARIANT = "variant"
        const val CONTROL = "control"
    }
}
