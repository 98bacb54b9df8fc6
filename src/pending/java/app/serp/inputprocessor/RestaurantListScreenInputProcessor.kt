package app.serp.inputprocessor

import android.content.Intent
import banners.PromoBanner
import carousel.CarouselItem
import collector.EffectCollector
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.restaurantslist.ui.composable.list.CardState
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import app.domainsearch.ChangeDeliveryCollectionMode
import app.domainsearch.ClearAllFilters
import effects.FocusDishSearch
import effects.ListScrolledAfterFiltersApplied
import effects.Navigate
import effects.OpenAllFilters
import effects.OpenBanner
import effects.PerformLocationTooltipAction
import effects.RefreshList
import app.domainsearch.RegisterApplicableFilterImpression
import app.domainsearch.RegisterPartnerCarouselImpression
import effects.RegisterPartnerImpression
import app.domainsearch.RegisterProductCarouselImpression
import app.domainsearch.RegisterPromoBannerImpression
import effects.RegisterVerticalImpression
import effects.ResetAllFilters
import effects.Retry
import app.domainsearch.SetLocationTooltipAsDismissed
import app.domainsearch.SetRefreshMode
import app.domainsearch.ShowSearchResultsInfoDialog
import effects.SortShortcutSelected
import app.domainsearch.ToggleApplicableFilter
import app.domainsearch.ToggleRefineFilter
import effects.ToggleVerticalEffect
import effects.TrackBannerClick
import formatting.DistanceFormatter
import formatting.MoneyFormatter
import app.restaurant.BannerId
import app.restaurant.CarouselId
import app.restaurant.FacetType
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.ProductId
import app.restaurant.RestaurantId
import identifiers.VerticalId
import restaurantlist.composable.LayoutInfo
import app.brand.CountryCode
import navigation.AllFiltersScreen
import navigation.BannerLink
import app.partnerlist.state.IxteNixScreen
import navigation.DishSearchScreen
import navigation.FilterSource
import navigation.FiltersScreen
import navigation.ImpressionItem
import navigation.OrderHistoryScreen
import navigation.PartnerMenuScreen
import app.partnerlist.state.PartnerMenuScreenWithChosenProduct
import navigation.PartnerMenuScreenWithReorderInfo
import navigation.PromoBannerScreen
import navigation.ResetSource
import navigation.ServiceType
import search.FilterNavigator
import optional.Optional
import optionals.ifPresent
import optionals.none
import optionals.some
import proximity.ProximityWarningState
import recentsearch.GetMostRecentSearchUseCase
import uievents.ApplicableFilterClicked
import uievents.ApplicableFilterImpression
import uievents.ApplyFilterReset
import uievents.BrazeBannerClicked
import uievents.CardImpression
import uievents.CarouselInteraction
import uievents.CarouselScrolled
import uievents.ClearSelectedFilters
import uievents.ClearSelectedSort
import uievents.ClearTextSearch
import uievents.DeliveryModeToggled
import uievents.DishSearchFieldClicked
import uievents.FilterShortcutClicked
import uievents.FullFilterReset
import uievents.ImpressionTimer
import uievents.InputSource
import uievents.ItemInteraction
import uievents.LocationTooltipActionClicked
import uievents.LocationTooltipDismissed
import uievents.LocationTooltipHidden
import uievents.LocationTooltipShown
import uievents.OpenAssistantChat
import uievents.OpenOrderHistory
import uievents.OrderHistoryCarouselClicked
import uievents.OrderHistoryTracked
import uievents.OtherFiltersClicked
import uievents.PartnerSelected
import uievents.ProductClicked
import uievents.ProductImpression
import uievents.PromoBannerImpression
import uievents.RefreshRequested
import uievents.ReloadList
import uievents.RetryClicked
import uievents.SearchFieldCleared
import uievents.SearchFilterChanged
import uievents.SearchInputChanged
import uievents.SearchQueryChanged
import uievents.SeeAllProductsClicked
import uievents.SeeMoreClicked
import uievents.SelectionReason
import uievents.SelectionSource
import uievents.SerpResultsScrolled
import uievents.SetFilterSheetVisible
import uievents.SetSearchInfoDialogVisible
import uievents.SetSortSheetVisible
import uievents.ShowAllFilters
import uievents.SortOrder
import uievents.SortOrderSelected
import uievents.StartTimer
import uievents.TrackDishSearchFieldClick
import uievents.TrackInteraction
import uievents.VerticalImpression
import uievents.VerticalSelected

/**
 * Each input either emits effects through [getEffects] (when [shouldEmitEffects] is true)
 * or dispatches UI events to the view model.
 */
interface RestaurantListScreenInputProcessor : Resource {

        /**
         * This is used only when shouldEmitEffects is false.
         */
        fun getViewModel(): SerpViewModel

        suspend fun onRestaurantListScrolledAfterNewFiltersOrSortingApplied() {

                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ListScrolledAfterFiltersApplied) }
                } else {
                        getViewModel().dispatchUiEvent(SerpResultsScrolled)
                }
        }

        suspend fun onRetryButtonClicked() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(Retry) }
                } else {
                        getViewModel().dispatchUiEvent(RetryClicked)
                }
        }

        suspend fun onSeeAllProductsClicked(partner: DisplayRestaurant, partnerPosition: Int) {

                if (shouldEmitEffects()) {
                        // The second argument is true here, whereas a card click passes false, and
                        // no carousel id is sent. partnerPosition is not used on this path.
                        getEffects().ifPresent { emit(Navigate(PartnerMenuScreen(RestaurantId(partner.id.toString()), true, none()))) }

                } else {
                        // PartnerSelected is dispatched before SeeAllProductsClicked, so the
                        // partner is selected first.
                        getViewModel().dispatchUiEvent(PartnerSelected(partnerPosition, partner))
                        getViewModel().dispatchUiEvent(SeeAllProductsClicked(partner, partnerPosition))
                }
        }

        suspend fun onSortShortcutSelected() {

                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(SortShortcutSelected) }

                } else {
                        getViewModel().dispatchUiEvent(SetSortSheetVisible(true))
                }
        }

        suspend fun onVerticalSelected(verticalId: String, verticalIndex: Int) {
                if (shouldEmitEffects()) {
                        // The raw string is wrapped as VerticalId in both paths. verticalIndex is
                        // not used.
                        getEffects().ifPresent { emit(ToggleVerticalEffect(VerticalId(verticalId))) }
                } else {

                        getViewModel().dispatchUiEvent(VerticalSelected(VerticalId(verticalId)))
                }
        }

        suspend fun seeMoreItemSelected(seeMoreTileIndex: Int) {

                if (shouldEmitEffects()) {
                        getEffects().ifPresent {
                                if (isSearchActive()) {
                                        emit(OpenAllFilters)
                                } else {
                                        emit(Navigate(AllFiltersScreen))
                                }
                        }
                } else {
                        // The sheet is hidden first, and the tap is recorded as "see_more" at
                        // seeMoreTileIndex. While search is active, all filters open in place;
                        // otherwise the navigator opens them. SeeMoreClicked goes last. The effect
                        // path drops the tile index.
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                        getViewModel().dispatchUiEvent(TrackInteraction(ItemInteraction("filtersCarousel", seeMoreTileIndex, "see_more")))

                        if (isSearchActive()) {
                                getViewModel().dispatchUiEvent(ShowAllFilters)
                        } else {
                                getNavigator().openAllFilters()
                        }

                        getViewModel().dispatchUiEvent(SeeMoreClicked)
                }
        }

        fun startImpressionTimers() {
                if (!shouldEmitEffects()) {
                        // Timers are started only on the view model path; with effects on, this
                        // does nothing.
                        getViewModel().dispatchUiEvent(StartTimer(ImpressionTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER))
                        getViewModel().dispatchUiEvent(StartTimer(ImpressionTimer.FIRST_RESTAURANT_CARD_TIMER))

                }
        }

        suspend fun trackApplicableFiltersImpression(filterId: String, filterIndex: Int) {
                if (shouldEmitEffects()) {
                        // filterIndex is dropped on this path, and the impression is a one-item
                        // list.
                        getEffects().ifPresent { emit(RegisterApplicableFilterImpression(listOf(FilterId(filterId)))) }
                } else {
                        // The facet is always CUISINE here, whatever the filter.
                        getViewModel().dispatchUiEvent(ApplicableFilterImpression(
                                filterId,
                                FacetType.CUISINE,
                                filterIndex))
                }
        }

        suspend fun trackCardImpression(isFromCarousel: Boolean, layoutInfo: LayoutInfo, partnerImpression: CardState) {
                // The carousel test has to come before the plain shouldEmitEffects branch. If the
                // two were swapped, carousel cards would be registered as plain partner
                // impressions.
                if (shouldEmitEffects() && isFromCarousel) {
                        getEffects().ifPresent { emit(RegisterPartnerCarouselImpression(CarouselId(layoutInfo.carouselId), listOf(RestaurantId(partnerImpression.restaurantId.toString())))) }

                } else if (shouldEmitEffects()) {
                        // Non-carousel cards are registered as a one-item list keyed by the
                        // restaurant id as a string.
                        getEffects().ifPresent { emit(RegisterPartnerImpression(listOf(RestaurantId(partnerImpression.restaurantId.toString())))) }
                } else {
                        getViewModel().dispatchUiEvent(
                                CardImpression(
                                        partnerImpression,
                                        isFromCarousel,
                                        layoutInfo
                                )
                        )
                }
        }

        fun onCarouselScrolled(carouselId: String, trackingId: String) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(CarouselScrolled(
                                carouselId,
                                trackingId
                        ))
                }
        }

        fun clearSearchField() {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(SearchFieldCleared)
                }
        }

        fun showLocationTooltip(locationTooltipType: TooltipKind) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(LocationTooltipShown(locationTooltipType))
                }
        }

        fun dismissLocationTooltip(locationTooltipType: TooltipKind) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(LocationTooltipHidden(
                                locationTooltipType)
                        )
                }
        }

        suspend fun trackProductImpression(productId: String, productPosition: Int, partner: DisplayRestaurant,
        partnerPosition: Int) {

                if (shouldEmitEffects()) {
                        // Only the partner id and product id are kept; productPosition and
                        // partnerPosition are dropped.
                        getEffects().ifPresent { emit(RegisterProductCarouselImpression(RestaurantId(partner.id.toString()), listOf(ProductId(productId)))) }
                } else {
                        getViewModel().dispatchUiEvent(
                                ProductImpression(
                                        productId,
                                        productPosition, partner, partnerPosition
                                )
                        )
                }
        }

        suspend fun trackVerticalsImpression(verticalId: String, index: Int) {

                if (shouldEmitEffects()) {
                        // index is dropped on this path, and the impression is a one-item list.
                        getEffects().ifPresent { emit(RegisterVerticalImpression(listOf(VerticalId(verticalId)))) }

                } else {
                        getViewModel().dispatchUiEvent(VerticalImpression(verticalId, index))
                }
        }

        suspend fun clearFiltersAction() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ClearAllFilters) }
                } else {
                        // The sheet is hidden first, then filters and sort are cleared, then
                        // query, input and text filter are set to "".
                        // ApplyFilterReset(FullFilterReset) is dispatched last, after every field
                        // has been reset.
                        val viewModel = getViewModel()
                        viewModel.dispatchUiEvent(SetFilterSheetVisible(false))
                        viewModel.dispatchUiEvent(ClearSelectedFilters)
                        viewModel.dispatchUiEvent(ClearSelectedSort)
                        viewModel.dispatchUiEvent(SearchQueryChanged(""))
                        viewModel.dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT))
                        viewModel.dispatchUiEvent(ClearTextSearch)
                        viewModel.dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                        viewModel.dispatchUiEvent(ApplyFilterReset(FullFilterReset))
                }
        }

        suspend fun clearTextSearchFilter() {
                // This emits the same ClearAllFilters as clearFiltersAction. The view model branch
                // below resets only the text search, leaving selected filters and sort as they
                // are.
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ClearAllFilters) }
                } else {
                        val viewModel = getViewModel()
                        viewModel.dispatchUiEvent(SetFilterSheetVisible(false))
                        viewModel.dispatchUiEvent(SearchQueryChanged(""))
                        viewModel.dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT))
                        viewModel.dispatchUiEvent(ClearTextSearch)
                        viewModel.dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                }
        }

        fun getDistanceFormatter(): DistanceFormatter

        fun formatDistance(distance: Double): String = getDistanceFormatter().format(distance)

        fun getPriceFormatter(): MoneyFormatter
        fun formatPrice(value: Double, withTruncation: Boolean): String = getPriceFormatter().format(value, withTruncation)

        /**
         * When this is true, inputs go only to the collector from getEffects. If that Optional is
         * empty, the input is dropped with no fallback to the view model. Inputs without an effect
         * counterpart do nothing while this is true: impression timers, tooltip shown or hidden,
         * query text, filter sheet visibility and carousel scroll.
         */
        fun shouldEmitEffects(): Boolean
        /**
         * An empty Optional silences every effect-path input.
         */
        fun getEffects(): Optional<EffectCollector>
        suspend fun handleListInteraction(carouselItems: List<CarouselItem>, carouselId: String) {
                if (shouldEmitEffects()) {
                        // Each item is mapped to its restaurantId. An empty list still emits an
                        // impression with an empty id list.
                        getEffects().ifPresent { emit(RegisterPartnerCarouselImpression(CarouselId(carouselId), carouselItems.map { RestaurantId(it.restaurantId) })) }
                } else {
                        getViewModel().dispatchUiEvent(
                                TrackInteraction(
                                        CarouselInteraction(
                                                carouselId,
                                                carouselItems
                                        )
                                )
                        )
                }
        }

        suspend fun handleOrderHistory(carouselId: String, trackingId: String?) {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(Navigate(OrderHistoryScreen(CarouselId(carouselId)))) }
                } else {
                        // The order is click, tracking, then opening order history. A null
                        // trackingId is tracked as "". The effect path ignores trackingId
                        // entirely.
                        getViewModel().dispatchUiEvent(OrderHistoryCarouselClicked(carouselId))
                        getViewModel().dispatchUiEvent(
                                OrderHistoryTracked(carouselId, trackingId ?: "")
                        )
                        getViewModel().dispatchUiEvent(OpenOrderHistory)
                }
        }

        suspend fun handleSerpPromoBannerImpressions(brazeCarouselItem: PromoBannerCarouselItem) {

                if (shouldEmitEffects()) {
                        // The impression is keyed by the card id alone.
                        getEffects().ifPresent { emit(RegisterPromoBannerImpression(listOf(ImpressionItem.PromoBannerItem(brazeCarouselItem.card.id)))) }
                } else {
                        getViewModel().dispatchUiEvent(PromoBannerImpression(brazeCarouselItem))
                }
        }

        suspend fun onAddressAutocompleteActivityResult(intent: Intent) {
                if (shouldEmitEffects()) {
                        // The intent is not passed on this path; only the view model path receives
                        // it.
                        changeAddress(
                                getRecentSearchRepository(),
                                getLocationPreferences(),
                                isDeliveryEnabled(),
                                getEffects()
                        )
                } else {
                        // The most recent search is fetched before the reset, so the reset works
                        // from that stored value.
                        val recentSearch = getRecentSearchRepository().execute()
                        resetSearchState(
                                recentSearch,
                                getLocationPreferences(),
                                getViewModel(),
                                isSortingEnabled(),
                                intent,
                                isDeliveryEnabled()
                        )
                }
        }

        fun getRecentSearchRepository(): GetMostRecentSearchUseCase
        fun getLocationPreferences(): CountryCode
        fun isDeliveryEnabled(): Boolean
        fun isSortingEnabled(): Boolean
        suspend fun onApplicableFilterClicked(filterId: String, verticalId: VerticalId, filterIndex: Int) {
                if (shouldEmitEffects()) {
                        // The position is wrapped as some(FilterPosition(filterIndex)) here. The
                        // view model event instead gets null as its last argument.
                        getEffects().ifPresent { emit(ToggleApplicableFilter(FilterId(filterId), verticalId, some(FilterPosition(filterIndex)))) }
                } else {
                        getViewModel().dispatchUiEvent(ApplicableFilterClicked(filterId, FacetType.CUISINE, filterIndex, null))
                        // The interaction is recorded under "filtersCarousel" with filterId as the
                        // item label.
                        getViewModel().dispatchUiEvent(TrackInteraction(ItemInteraction("filtersCarousel", filterIndex, filterId)))
                }
        }

        suspend fun onBrazeBannerClicked(currentVerticalId: VerticalId, card: PromoBanner, cardIndex: Int) {

                if (shouldEmitEffects()) {
                        // The when yields a nullable effect. If the SDUI branch returns null, the
                        // ?.also block is skipped, so neither the banner effect nor
                        // TrackBannerClick is emitted. A banner with a deep link emits OpenBanner
                        // with only its id. A banner without one navigates to the banner screen
                        // built from card.url. currentVerticalId is used only by the SDUI branch.
                        when (card) {
                                is PromoBanner.BrazeBanner -> if (card.deepLink != null) OpenBanner(BannerId(card.id)) else Navigate(PromoBannerScreen(BannerLink(card.url), BannerId(card.id), toBannerAction(card.metadata)))
                                is PromoBanner.SduiBanner -> sduiBannerEffect(card.content.action, currentVerticalId, card.id, card.metadata)
                        }?.also { state ->
                                getEffects().ifPresent {
                                        // The banner effect is emitted before TrackBannerClick,
                                        // and both are emitted only when a collector is present.
                                        // cardIndex never reaches this path.
                                        emit(state)
                                        emit(TrackBannerClick(BannerId(card.id)))
                                }
                        }
                } else {
                        getViewModel().dispatchUiEvent(BrazeBannerClicked(card, cardIndex))
                }
        }

        suspend fun onClearFiltersShortcutClicked() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ResetAllFilters(ResetSource.RESET_LINK)) }
                } else {
                        // Filters and sort are cleared, then sort is set to BEST_MATCH with reason
                        // RESET. The effect path tags the reset as RESET_LINK.
                        getViewModel().dispatchUiEvent(ClearSelectedFilters)
                        getViewModel().dispatchUiEvent(ClearSelectedSort)
                        getViewModel().dispatchUiEvent(
                                SortOrderSelected(
                                        SortOrder.BEST_MATCH,
                                        SelectionSource.PRIMARY,
                                        SelectionReason.RESET)
                        )
                }
        }

        suspend fun onDeliveryCollectionToggleSelected(isDeliverySelected: Boolean) {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent {
                                emit(ChangeDeliveryCollectionMode(if (isDeliverySelected) ServiceType.DELIVERY else ServiceType.COLLECTION)) }
                } else {

                        // The text search is cleared before DeliveryModeToggled is dispatched.
                        // This SearchInputChanged call passes a third argument of false, which the
                        // other clearing paths omit.
                        val viewModel = getViewModel()
                        viewModel.dispatchUiEvent(SearchQueryChanged(""))
                        viewModel.dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT, false))
                        viewModel.dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                        viewModel.dispatchUiEvent(ClearTextSearch)
                        viewModel.dispatchUiEvent(DeliveryModeToggled(isDeliverySelected))
                }
        }

    suspend fun onDishSearchTextFieldClicked() {

                if (shouldEmitEffects()) {
                        // FocusDishSearch is always emitted first. Navigate(DishSearchScreen)
                        // follows only when search is not already active.
                        getEffects().ifPresent {
                                emit(FocusDishSearch)
                                if (!isSearchActive()) {
                                        emit(Navigate(DishSearchScreen))
                                }
                        }
                } else {
                        // With search active, the proximity warning decides the outcome. When the
                        // warning is active, the click is tracked but no screen opens. When it is
                        // not, the filter sheet is shown instead. The dish search screen is opened
                        // only when search is inactive.
                        if (isSearchActive()) {

                                if (getProximityWarningState().isActive)
                                {
                                        getViewModel().dispatchUiEvent(DishSearchFieldClicked)
                                        getViewModel().dispatchUiEvent(TrackDishSearchFieldClick)
                                } else {
                                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(true))
                                }
                        } else {
                                getViewModel().dispatchUiEvent(DishSearchFieldClicked)
                                getViewModel().dispatchUiEvent(TrackDishSearchFieldClick)
                                getNavigator().openDishSearch()
                        }
                }
        }

        suspend fun onEmptyDishSearchViewAllResultsTextClicked() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ClearAllFilters) }
                } else {
                        // Unlike clearTextSearchFilter, this path neither hides the filter sheet
                        // nor dispatches SearchQueryChanged. The effect path clears all filters,
                        // not only the text.
                        getViewModel().dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT))
                        getViewModel().dispatchUiEvent(ClearTextSearch)
                        getViewModel().dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                }

        }

        suspend fun onFilterShortcutClicked(filterId: String, filterIndex: Int) {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ToggleRefineFilter(FilterId(filterId), FilterSource.PRIMARY)) }
                } else {
                        // Shortcuts are always REFINEMENT with source PRIMARY, and the last
                        // argument is null.
                        getViewModel().dispatchUiEvent(FilterShortcutClicked(filterId, FacetType.REFINEMENT, filterIndex, SelectionSource.PRIMARY, null))
                }
        }

        suspend fun onInfoIconClicked() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(ShowSearchResultsInfoDialog) }
                } else {
                        getViewModel().dispatchUiEvent(SetSearchInfoDialogVisible(true))
                }
        }

        fun onSearchQueryChanged(searchQuery: String) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(SearchQueryChanged(searchQuery))
                }
        }

        fun getNavigator(): FilterNavigator
        fun getProximityWarningState(): ProximityWarningState

        suspend fun onLocationTooltipActionClicked(locationTooltipType: TooltipKind) {
                if (shouldEmitEffects()) {
                        // The TooltipKind is converted with toTooltipType for the effect. The view
                        // model receives the raw kind.
                        getEffects().ifPresent { emit(PerformLocationTooltipAction(toTooltipType(locationTooltipType))) }
                } else {
                        getViewModel().dispatchUiEvent(LocationTooltipActionClicked(locationTooltipType))
                }
        }

        suspend fun onLocationTooltipDismissed(locationTooltipType: TooltipKind) {
                if (shouldEmitEffects()) {
                        // This uses the same conversion as the action click, so both effects see
                        // one tooltip type.
                        getEffects().ifPresent { emit(SetLocationTooltipAsDismissed(toTooltipType(locationTooltipType))) }
                } else {
                        getViewModel().dispatchUiEvent(LocationTooltipDismissed(locationTooltipType))
                }

        }

        fun isSearchActive(): Boolean

        suspend fun onOtherAssistantChatButtonClicked() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(Navigate(IxteNixScreen)) }
                } else {
                        // The filter sheet is hidden before the chat opens.
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                        getViewModel().dispatchUiEvent(OpenAssistantChat)
                }
        }
        suspend fun onOtherFiltersIconButtonClicked() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent { emit(Navigate(FiltersScreen)) }
                } else {
                        // The sheet is hidden, the click is tracked, and then the navigator opens
                        // filters.
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                        getViewModel().dispatchUiEvent(OtherFiltersClicked)
                        getNavigator().openFilters() }
        }

        fun hideFilterSheet() {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                }
        }

        fun showFilterSheet() {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(true))
                }
        }

        suspend fun onProductClicked(productId: String, productPosition: Int, partner: DisplayRestaurant,
        partnerPosition: Int) {
                if (shouldEmitEffects()) {
                        // Both positions are dropped; the screen is opened for the partner and
                        // product ids only.
                        getEffects().ifPresent { emit(Navigate(PartnerMenuScreenWithChosenProduct(RestaurantId(partner.id.toString()), ProductId(productId)))) }
                } else {
                        // PartnerSelected carries productId and is dispatched before
                        // ProductClicked.
                        getViewModel().dispatchUiEvent(PartnerSelected(partnerPosition, partner, productId))
                        getViewModel().dispatchUiEvent(
                                ProductClicked(
                                        productId,
                                        productPosition))
                }
        }

        suspend fun onRefreshList() {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent {
                                // SetRefreshMode(true) is emitted before RefreshList. Nothing in
                                // this interface emits it with false.
                                emit(SetRefreshMode(true))
                                emit(RefreshList)
                        }
                } else {
                        // RefreshRequested precedes ReloadList, in the same order as the effect
                        // path.
                        getViewModel().dispatchUiEvent(RefreshRequested)
                        getViewModel().dispatchUiEvent(ReloadList)
                }
        }

        suspend fun onRestaurantCardClicked(restaurantIndex: Int,
        restaurant: DisplayRestaurant,
        layoutInfo: LayoutInfo,
        clickFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        isFromTextSearch: Boolean) {
                if (shouldEmitEffects()) {
                        getEffects().ifPresent {

                                // The reorder screen is used only when the click comes from a
                                // carousel and that carousel is a reorder one. isReorderCarousel
                                // on its own falls through to the plain menu screen.
                                if (clickFromCarousel && isReorderCarousel) {
                                        emit(Navigate(PartnerMenuScreenWithReorderInfo(RestaurantId(restaurant.id.toString()), CarouselId(layoutInfo.carouselId))))
                                } else {
                                        // An empty carouselId is sent as none() rather than as an
                                        // empty CarouselId. restaurantIndex and isFromTextSearch
                                        // reach only the view model path.
                                        emit(Navigate(PartnerMenuScreen(
                                                RestaurantId(restaurant.id.toString()),
                                                false,
                                                if (layoutInfo.carouselId.isNotEmpty())
                                                        some(CarouselId(layoutInfo.carouselId))
                                                else none()
                                                )))
                                }
                        }
                } else {
                        getViewModel().dispatchUiEvent(
                                PartnerSelected(
                                        restaurantIndex,
                                        restaurant,
                                        layoutInfo = layoutInfo,
                                        isFromCarousel = clickFromCarousel,
                                        isReorderCarousel = isReorderCarousel,
                                        isFromTextSearch = isFromTextSearch
                                )
                        )
                }
        }
        }
