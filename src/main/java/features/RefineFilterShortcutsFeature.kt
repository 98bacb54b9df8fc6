package features

import com.renvalio.experiment.fullstack.Feature

/**
 * The filter shortcuts experiment of the search results: its variant ("variant_1" shows the
 * filter shortcuts carousel).
 */
class RefineFilterShortcutsFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("feature_serp_refine_filter_shortcuts") {

    fun variant(): String = getFeatureString(VARIANT) ?: CONTROL

    fun getVariant(): String = variant()

    private companion object {
        const val VARIANT = "variant"
        const val CONTROL = "control"
    }
}
