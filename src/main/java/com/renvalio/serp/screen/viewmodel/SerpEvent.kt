package com.renvalio.serp.screen.viewmodel

import app.restaurant.BannerModal
import app.restaurant.FacetType
import app.restaurant.RestaurantId
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import search.SearchSource
import serpmodel.EmbeddedPosition
import serpui.BannerModalButton
import app.serp.model.PromoBanner
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import event.PerformanceTimer
import app.restaurant.VerticalId
import search.SearchQuery
import serpmodel.CarouselAction

/**
 * What the search results screen sends to [SerpViewModel.dispatchUiEvent]. Not sealed: some of
 * the events live in other packages (`serpevents`, `event`, `serpmodel`, `snowplow`).
 */
interface SerpEvent

data class RestaurantTapEvent(val restaurantId: RestaurantId, val position: Int) : SerpEvent

data class RestaurantTapDetailsEvent(val restaurantId: RestaurantId, val position: Int) : SerpEvent

data class RestaurantSearchEvent(
    val restaurantId: RestaurantId,
    val position: Int,
    val query: String,
    val queryType: String,
) : SerpEvent

data class SearchTextChangedEvent(val query: String) : SerpEvent

data object FiltersChangedEvent : SerpEvent

data object RefreshRestaurantsEvent : SerpEvent

data object RetrySearchEvent : SerpEvent

data object ClearAllFiltersEvent : SerpEvent

data object TrackResultsEvent : SerpEvent

data object TrackResultsFallbackEvent : SerpEvent

data object GoToRefineFilterEvent : SerpEvent

data object LanguageChangedEvent : SerpEvent

data object ActivateDishSearchEvent : SerpEvent

data object DeactivateDishSearchEvent : SerpEvent

data object ActiveDishSearchSuggestionsEvent : SerpEvent

/** The dish search field's text changed; [showSuggestions] asks for suggestions for it. */
data class DishSearchSuggestionsEvent(val query: String, val showSuggestions: Boolean) : SerpEvent

data object FetchBrazeCampaignsEvent : SerpEvent

data class PromoBannerClickedEvent(val bannerId: PromoBanner, val position: Int) : SerpEvent

/** A button ([button], none for a dismissal) of the modal of the banner [campaignId] at [position] was tapped. */
data class BrazeModalClickedEvent(
    val campaignId: String,
    val position: Int,
    val bannerType: BannerType,
    val button: BannerModalButton?,
    val embeddedPosition: EmbeddedPosition,
) : SerpEvent

data class LaunchDeeplinkFailedEvent(val deeplink: String, val error: String) : SerpEvent

/** Show the [modal] of the banner [bannerId] at [position]. */
data class ShowPromoBannerModalEvent(
    val bannerId: String,
    val position: Int,
    val bannerType: BannerType,
    val modal: BannerModal?,
) : SerpEvent

data class StartRenderingTimersEvent(val timers: List<PerformanceTimer>) : SerpEvent

data class StopRenderingTimerEvent(val timer: PerformanceTimer) : SerpEvent

data class SerpLogEvent(val message: String) : SerpEvent

data class CarouselActionEvent(val action: CarouselAction) : SerpEvent

data class ShowAllReorderButtonClickedEvent(val carouselId: String) : SerpEvent

/** The applicable filter [filterId] (of [facetType]) at [position] was tapped. */
data class ApplicableFilterSelectedEvent(val filterId: String, val facetType: FacetType, val position: Int) : SerpEvent

/** The refine filter [filterId] (of [facetType]) was chosen from [source]. */
data class RefineFilterSelectedEvent(val filterId: String, val facetType: FacetType, val source: SearchSource) : SerpEvent

data class SearchResultsInfoDialogEvent(val isVisible: Boolean) : SerpEvent

data class LocalSearchFocusEvent(val hasFocus: Boolean) : SerpEvent

data class DishSuggestionsFocusEvent(val hasFocus: Boolean) : SerpEvent

data class SearchAddressEvent(val address: String) : SerpEvent

data object NewFiltersHandledEvent : SerpEvent

data object NavigateToFirstEvent : SerpEvent

data object NavigateToSecondEvent : SerpEvent

data object NavigateToThirdEvent : SerpEvent

data class DeliveryToggleReadyEvent(val isReady: Boolean) : SerpEvent

data class VerticalSelectedEvent(val verticalId: VerticalId) : SerpEvent

data object SeeMoreTabletEvent : SerpEvent

data object SeeMoreHandledTabletEvent : SerpEvent

data object TrackSeeMoreEvent : SerpEvent

data class DeliveryCollectionToggleEvent(val isDeliverySelected: Boolean) : SerpEvent

data class SortByBottomSheetEvent(val isActive: Boolean) : SerpEvent

/** The vertical [verticalId] came into view at [index] of the verticals row. */
data class VerticalsImpressionEvent(val verticalId: String, val index: Int) : SerpEvent

/** The applicable filter [filterId] (of [facetType]) came into view at [position]. */
data class ApplicableFiltersImpressionEvent(val filterId: String, val facetType: FacetType, val position: Int) : SerpEvent

data object DishSearchDismissEvent : SerpEvent

data object ResetImpressionsEvent : SerpEvent

/** A carousel came into view; [itemIds] is the tracking id of the items it showed. */
data class CarouselComponentViewEvent(val carouselId: String, val itemIds: String) : SerpEvent

data object ComponentAnalyticsEvent : SerpEvent

/** "Show all" of the carousel [carouselId] (tracked as [trackingId]) was tapped. */
data class CarouselShowAllEvent(val carouselId: String, val trackingId: String) : SerpEvent

data class ProximityWarningShownEvent(val tooltipKind: TooltipKind) : SerpEvent

data class ProximityWarningTapEvent(val tooltipKind: TooltipKind) : SerpEvent

data class ProximityWarningDismissEvent(val tooltipKind: TooltipKind) : SerpEvent

data object LocationTooltipResetEvent : SerpEvent

data object NavigateNullEvent : SerpEvent

/** The customer chose another address to search: [location] is the search for it. */
data class SearchLocationChangedEvent(val location: SearchQuery) : SerpEvent

/**
 * A search for [searchQuery] from the address flow: [source] tells that it comes from onboarding,
 * [isUserInitiated] that it was opened by a deep link rather than restored.
 */
data class LocationSearchEvent(
    val searchQuery: SearchQuery,
    val source: Boolean,
    val isUserInitiated: Boolean,
) : SerpEvent

/** A deep link opened the results with a dish search ([query]'s dishSearchQuery). */
data class DishSearchDeeplinkEvent(val query: SearchQuery) : SerpEvent

/** A promotion banner of the carousel came into view. */
data class SerpPromoBannerImpressionsEvent(val impressions: PromoBannerCarouselItem) : SerpEvent
