package dishsearch

import com.renvalio.experiment.fullstack.Feature

/** The dish search experiment: whether the results search dishes, and show the search dishes button. */
class DishSearchFeatureHandler(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_dish_search") {
    fun isEnabled(): Boolean = isFeatureEnabled()
    fun isDishSearchEnabled(): Boolean = isFeatureEnabled()
    fun isSearchDishesButtonEnabled(): Boolean = isFeatureEnabled() && getFeatureBoolean("search_dishes_button")
    fun isDishResultsEnabled(): Boolean = isFeatureEnabled() && getFeatureBoolean("dish_results")

    /** An empty dish search says no dish matched (and offers all results), not that no restaurant delivers. */
    fun shouldDishSearchNoResultsViewBePresented(isDishSearch: Boolean): Boolean = isDishSearch

    /** A dish search the server refused as a bad request (an allergen it can't search for) says so. */
    fun shouldNoAllergenSearchSupportedViewBePresented(isDishSearch: Boolean, errorCode: Int?): Boolean =
        isDishSearch && errorCode == java.net.HttpURLConnection.HTTP_BAD_REQUEST

    /** A dish search that failed for the network offers all results instead of a retry. */
    fun shouldDishSearchNetworkErrorViewBePresented(isDishSearch: Boolean): Boolean = isDishSearch
}
