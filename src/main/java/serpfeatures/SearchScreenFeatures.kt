package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/** Whether the search screen's input processors start the search machine's search later, not at once. */
class DeferredSearchFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_deferred_search")

/** The search bar experiment of the search screen: its variant ("control" when unset). */
class SearchBarFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_search_bar") {
    fun variant(): String = getFeatureString("variant") ?: "control"
}

/** The results' layout experiment of the search screen: its variant ("control" when unset). */
class LayoutFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_layout") {
    fun variant(): String = getFeatureString("variant") ?: "control"
}

/** Whether the search screen shows the cuisines carousel. */
class CuisineCarouselFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_cuisine_carousel")

/** Whether the search screen shows the vertical carousel of the restaurant list (sfrv). */
class SfrvVerticalCarouselFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_sfrv_vertical_carousel")

/** Whether the restaurant cards show ratings. */
class RatingsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_ratings")

/** Whether the restaurant cards show delivery fees. */
class DeliveryFeesFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_delivery_fees")

/** Whether the search screen offers collection besides delivery. */
class CollectionFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_collection")

/** Whether the assistant (IxteNix) can be opened from the search screen. */
class IxteNixFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_jet_assistant") {
    fun isAvailable(): Boolean = isFeatureEnabled()
}
