package restaurantlist.composable

import com.renvalio.serp.shared.state.model.VerticalNavigationVariant

/**
 * Flags and variant names handed to search screen composables as one value. Variant fields are
 * plain strings, so their accepted values are not checked here.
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
) {
  /** Whether the vertical navigation experiment is in its second variant (vertical images). */
  val verticalNavigationFeatureVariant2: Boolean
    get() = verticalNavigationFeatureVariant == VerticalNavigationVariant.VARIANT_2.value
}
