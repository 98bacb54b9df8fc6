package screenflags

/**
 * The search screen's feature values and device class, as SearchScreenTopLevel reads them on each
 * composition; the screen's top bar, phone and tablet content take what they show from here.
 */
data class SearchScreenFlags(
    val isLargeScreen: Boolean,
    val isDishSearchEnabled: Boolean,
    val isDishSearchFeatureEnabled: Boolean,
    val isFromCuisineFilter: Boolean,
    val isVerticalNavigationEnabled: Boolean,
    val verticalNavigationFeatureVariant: String,
    val searchBarVariant: String,
    val layoutVariant: String,
    val isRunningUiTest: Boolean,
    val isDishResultsEnabled: Boolean,
    val isCuisineCarouselEnabled: Boolean,
    val isOffersCarouselEnabled: Boolean,
    val isSfrvVerticalCarouselEnabled: Boolean,
    val isIxteNixAvailable: Boolean,
    val isRatingsEnabled: Boolean,
    val isDeliveryFeesEnabled: Boolean,
    val isCollectionEnabled: Boolean,
    val isPromotedPlacementEnabled: Boolean,
    val isSnowplowImpressionsEnabled: Boolean,
) {
    /** The top bar shows its search bar in every search bar variant but the control. */
    val showSearchBar: Boolean get() = searchBarVariant != CONTROL

    /** The top bar keeps its filter button (and stays on top) in every layout variant but the control. */
    val showFilterButton: Boolean get() = layoutVariant != CONTROL

    /** The top bar's search offers "see all results" when the dish results are on. */
    val topBarStyle: Boolean get() = isDishResultsEnabled

    /** The assistant (IxteNix) button shows where the assistant is available. */
    val showIxteNixButton: Boolean get() = isIxteNixAvailable

    /** Opened from the cuisine filter screen, the screen starts on the refine screen, else on the list. */
    val shouldNavigateInitiallyToRefineScreen: Boolean get() = isFromCuisineFilter

    /** The vertical navigation's "variant_2" shows vertical images instead of icons. */
    val verticalNavigationFeatureVariant2: Boolean get() = verticalNavigationFeatureVariant == "variant_2"

    private companion object {
        const val CONTROL = "control"
    }
}
