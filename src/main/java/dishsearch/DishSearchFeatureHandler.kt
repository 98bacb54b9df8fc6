package dishsearch

import com.renvalio.experiment.fullstack.Feature

/** The dish search experiment: whether the results search dishes, and show the search dishes button. */
class DishSearchFeatureHandler(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_dish_search") {
    fun isEnabled(): Boolean = isFeatureEnabled()
    fun isDishSearchEnabled(): Boolean = isFeatureEnabled()
    fun isSearchDishesButtonEnabled(): Boolean = isFeatureEnabled() && getFeatureBoolean("search_dishes_button")
}
