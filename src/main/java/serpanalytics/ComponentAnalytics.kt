package serpanalytics

import restaurantlist.RestaurantListView

/** Reports that the results list component was shown. */
object ComponentAnalytics {
    fun logComponentEvent(view: RestaurantListView) = view.trackEvent("component_view")
}
