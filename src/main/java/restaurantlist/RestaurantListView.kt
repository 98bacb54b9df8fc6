/*
 * Declares the contract a restaurant results screen implements. It shows loading or a list of
 * restaurants, reacts to the delivery toggle, selects a vertical, refreshes, and handles
 * navigation and UI actions. It also has many tracking calls for restaurant, vertical and carousel
 * clicks, impressions, search results and plain event labels. Several tracking calls also take the
 * current sorting type, refinement and cuisine filters and the conversationId, so each event
 * carries the search context.
 */
package restaurantlist

import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import impressions.ImpressionsAnalyticsData
import optional.Optional
import filters.Filter
import app.restaurant.VerticalId
import serpanalytics.CarouselTrackingData as CarouselTrackingData2
import serpmodel.NavigationEvent
import events.UiAction
import serp.model.RestaurantImpression
import java.time.ZonedDateTime

interface RestaurantListView {

    fun showLoading()

    fun showRestaurants(restaurants: List<Restaurant>, conversationId: String)

    fun onDeliveryToggled(isDeliverySelected: Boolean)

    /**
     * impressionsListEventId is an Optional, so a click can be tracked when there is no
     * impressions list event to link it to.
     */
    fun trackRestaurantClick(restaurant: DisplayRestaurant, position: Int, conversationId: String,
        currentSortingType: String, selectedRefinementFilters: List<Filter>, appliedCuisineFilters: List<String>,
        impressionsListEventId: Optional<String>)

    fun trackRestaurantImpressions(
        restaurantsImpressions: List<RestaurantImpression>,
        currentSortingType: String, selectedRefinementFilters: List<Filter>, appliedCuisineFilters: List<String>,
        conversationId: String
    )

    fun trackVerticalClick(selectedVertical: VerticalId, position: Int)

    fun trackEvent(eventLabel: String)

    fun trackSearchResults(
            restaurants: List<DisplayRestaurant>,
            postCode: String,
            currentSortingType: String,
            appliedCusineFilters: List<String>,
            appliedNameFilter: String,
            selectedRefinementFilters: List<Filter>,
            dishSearchQuery: String,
            dishSearchUserInput: String,
            conversationId: String
    )

    /**
     * The time of the last search API call goes along with the event and the conversationId.
     */
    fun handleNavigation(navigationEvent: NavigationEvent, conversationId: String, lastSearchApiCallTime: ZonedDateTime)

    fun handleUiAction(uiAction: UiAction)

    fun trackImpressionsAnalytics(impressionsAnalyticsData: ImpressionsAnalyticsData)

    /**
     * CarouselTrackingData2 is the import alias for serpanalytics.CarouselTrackingData.
     */
    fun trackCarouselImpressions(carouselTrackingData: CarouselTrackingData2)

    fun trackCarouselClick(carouselId: String, componentTrackingId: String, conversationId: String)

    fun refreshList()
        fun selectVertical(selectedVertical: VerticalId)

    fun logRefineFiltersOpened()

    fun logShowAllReorderClicked(carouselId: String, carouselName: String, conversationId: String)
}
