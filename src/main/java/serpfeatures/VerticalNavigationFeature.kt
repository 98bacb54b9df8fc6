package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * The vertical navigation experiment of the search results: its variant ("control", "variant_1",
 * "variant_2"), which the restaurant search asks for.
 */
class VerticalNavigationFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("feature_serp_vertical_navigation") {

    fun variant(): String = getFeatureString(VARIANT) ?: CONTROL

    /** Whether the results show the vertical navigation: any variant but the control. */
    fun isVerticalNavigationEnabled(): Boolean = variant() != CONTROL

    fun getVerticalNavigationName(): String = variant()

    private companion object {
        const val VARIANT = "variant"
        const val CONTROL = "control"
    }
}
