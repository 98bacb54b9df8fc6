package features

import com.renvalio.experiment.fullstack.Feature

/** Whether a search link's default address gives way to the customer's most recent search. */
class PreferExistingLocationFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_prefer_existing_location")

/** Where the search results place their offers: the experiment's variant ("control" when off). */
class OffersPlacementFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_offers_placement") {
    fun getOffersPlacement(): String = getFeatureString("variant") ?: "control"
}

/** Whether the search results offer their info dialog. */
class SearchResultsInfoDialogFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_info_dialog")

/** Whether the text search autocompletes as the customer types. */
class TextSearchAutocompleteFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_text_search_autocomplete")

/** The filter shortcuts experiment of the search results: its variant ("control" when off). */
class FilterShortcutsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_filter_shortcuts") {
    fun getFilterShortcutsName(): String = getFeatureString("variant") ?: "control"
}

/** Whether a dish search's results hide the dishes' prices. */
class HideDishSearchProductPriceFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_hide_dish_search_price")

/** Whether the restaurant cards shorten their number of ratings. */
class LimitNumberOfRatingsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_limit_number_of_ratings")

/** Which data points the carousels' cards leave out, each a boolean of the experiment. */
class MinimiseCarouselDatapointsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_minimise_carousel_datapoints") {
    fun isCuisinesEnabled(): Boolean = getFeatureBoolean("cuisines")
    fun isRatingEnabled(): Boolean = getFeatureBoolean("rating")
    fun isPromotedEnabled(): Boolean = getFeatureBoolean("promoted")
    fun isOffersEnabled(): Boolean = getFeatureBoolean("offers")
    fun isTopRegionalEnabled(): Boolean = getFeatureBoolean("top_regional")
    fun isDeliveryFeeEnabled(): Boolean = getFeatureBoolean("delivery_fee")
}
