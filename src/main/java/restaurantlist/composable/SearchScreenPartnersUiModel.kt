/*
 * Bundles what the restaurant search screen reads in a single value. Device mode, feature toggles
 * and experiment variant strings are required constructor arguments. List state and section
 * visibility have defaults. The one derived property compares the vertical navigation variant
 * string with the value of VARIANT_2. Because the class is an immutable data class, a changed
 * state means a new instance, usually made with copy.
 */
package restaurantlist.composable

import com.renvalio.serp.shared.state.model.VerticalNavigationVariant

/**
 * With its defaults, a new instance is in delivery mode with no location. It shows the empty
 * state, discovery, promo banners and assistant chat, and hides verticals, filter shortcuts and
 * order history.
 */
data class SearchScreenPartnersUiModel(
  val tabletMode: Boolean,
  val shouldDishSearchViewBeVisible: Boolean,
  val searchResultsInfoDialogFeatureEnabled: Boolean,
  val shouldNavigateInitiallyToRefineScreen: Boolean,
  val verticalNavigationFeatureEnabled: Boolean,
  val verticalNavigationFeatureVariant: String,
  val filterShortcutsFeatureVariant: String,
  val textSearchCardFeatureVariant: String,
  val usePlaceholderImagePainter: Boolean,
  val predictiveDishSearchFeatureEnabled: Boolean,
  val hideDishPrices: Boolean,
  val carouselSponsoredTagFeatureEnabled: Boolean,
  val unifiedTopRankEnabled: Boolean,
  val useExclusiveDepositLabel: Boolean,
  val preOrderOpeningTimeCopyChangeFeatureEnabled: Boolean,
  val jetPlusExclusivePartnerOffersFeatureEnabled: Boolean,
  val jetPlusExclusivePartnerOffersCarouselFeatureEnabled: Boolean,
  val isLocationDisplayLinesEnabled: Boolean,
  val isCarouselCardsSnappedScrollFeatureEnabled: Boolean,
  // The restaurant list's state and sections (RestaurantListScreenLayout), which the list sets from
  // the view model's results.
  val isSearchMode: Boolean = false,
  val isLoading: Boolean = false,
  val isRefreshing: Boolean = false,
  val isDishSearch: Boolean = false,
  val dishSearchText: String = "",
  val deliveryMode: String = "delivery",
  val locationName: String = "",
  val hasLocation: Boolean = false,
  val showEmptyState: Boolean = true,
  val showVerticals: Boolean = false,
  val showFilterShortcuts: Boolean = false,
  val showDiscovery: Boolean = true,
  val showPromoBanners: Boolean = true,
  val showOrderHistory: Boolean = false,
  val isCollectionSelected: Boolean = false,
  val showAssistantChat: Boolean = true,
) {
  /** Whether the vertical navigation experiment is in its second variant (vertical images). */
  val verticalNavigationFeatureVariant2: Boolean
    get() = verticalNavigationFeatureVariant == VerticalNavigationVariant.VARIANT_2.value
}
