package resultsconfig

/** The search results screen's settings, read from the window and the experiments when the activity draws. */
data class SearchResultsConfig(
    val listIsNotCompact: Boolean,
    val enableSearchDishesButton: Boolean,
    val enableSearchResultsInfoDialog: Boolean,
    val launchedFromFilter: Boolean,
    val verticalNavigationEnabled: Boolean,
    val verticalNavigationName: String,
    val filterShortcutsName: String,
    val offersPlacementName: String,
    val isRunningUiTest: Boolean,
    val dishSearchEnabled: Boolean,
    val limitNumberOfRatingsEnabled: Boolean,
    val hideDishSearchProductPriceEnabled: Boolean,
    val carouselSponsoredTagEnabled: Boolean,
    val minimiseCarouselPromotedEnabled: Boolean,
    val minimiseCarouselCuisinesEnabled: Boolean,
    val minimiseCarouselRatingEnabled: Boolean,
    val minimiseCarouselOffersEnabled: Boolean,
    val minimiseCarouselTopRegionalEnabled: Boolean,
    val minimiseCarouselDeliveryFeeEnabled: Boolean,
)
