package features

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether a text search shows its results on the text search cards, and in which variant
 * ("control", "variant_1", "variant_2").
 */
class TextSearchCardFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("feature_serp_text_search_card") {

    val variant: String get() = getFeatureString("variant") ?: "control"
}
