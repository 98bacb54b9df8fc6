/*
 * Routes each input from the restaurant results screen down one of two paths. On the effect path,
 * typed effects go to an optional EffectCollector. On the other path, one or more UI events go to
 * the SerpViewModel, with a FilterNavigator call added in some cases. Implementers only supply
 * collaborators and flags through the abstract getters, and the default methods hold all the
 * routing logic. shouldEmitEffects, isSearchActive and the other flags are read afresh on every
 * call, so this interface keeps no state of its own. Effect payloads wrap raw strings in typed ids
 * such as RestaurantId or FilterId. View model events mostly take the raw values plus list
 * positions for tracking.
 */
package app.serp.inputprocessor

import android.content.Intent
import com.renvalio.serp.screen.viewmodel.CarouselComponentViewEvent
import com.renvalio.serp.screen.viewmodel.ComponentAnalyticsEvent
import com.renvalio.serp.screen.viewmodel.LocalSearchFocusEvent
import com.renvalio.serp.screen.viewmodel.SearchTextChangedEvent
import com.renvalio.serp.screen.viewmodel.StopRenderingTimerEvent
import event.PerformanceTimer
import app.address.AddressAlert
import app.domainsearch.ChangeLocation
import app.partnerlist.state.FormattedSearchAddress
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent
import options.Location
import search.SearchQuery
import serpmodel.SearchLatLng
import app.serp.model.PromoBanner
import com.renvalio.analytics.carousel.CarouselItem
import app.effects.EffectCollector
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import serpevents.CardState
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import app.domainsearch.ChangeDeliveryCollectionMode
import app.domainsearch.ClearAllFilters
import app.domainsearch.FocusDishSearch
import app.domainsearch.ListScrolledAfterFiltersApplied
import app.domainsearch.Navigate
import app.domainsearch.OpenAllFilters
import app.domainsearch.OpenBanner
import app.domainsearch.PerformLocationTooltipAction
import app.domainsearch.RefreshList
import app.domainsearch.RegisterApplicableFilterImpression
import app.domainsearch.RegisterPartnerCarouselImpression
import app.domainsearch.RegisterPartnerImpression
import app.domainsearch.RegisterProductCarouselImpression
import app.domainsearch.RegisterPromoBannerImpression
import app.domainsearch.RegisterVerticalImpression
import app.domainsearch.ClearAllFilters as ResetAllFilters
import app.domainsearch.Retry
import app.domainsearch.SetLocationTooltipAsDismissed
import app.domainsearch.SetRefreshMode
import app.domainsearch.ShowSearchResultsInfoDialog
import app.domainsearch.SortShortcutSelected
import app.domainsearch.ToggleApplicableFilter
import app.domainsearch.ToggleRefineFilter
import app.domainsearch.ToggleVerticalEffect
import app.domainsearch.TrackBannerClick
import formatting.DistanceFormatter
import money.MoneyFormatter
import app.restaurant.BannerId
import app.restaurant.CarouselId
import app.restaurant.FacetType
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.ProductId
import app.restaurant.RestaurantId
import app.restaurant.VerticalId
import restaurantlist.composable.LayoutInfo
import app.brand.CountryCode
import navigation.AllFiltersScreen
import navigation.BannerLink
import app.partnerlist.state.IxteNixScreen
import navigation.DishSearchScreen
import app.partnerlist.state.NavigationType as FilterSource
import navigation.FiltersScreen
import app.partnerlist.state.PromoBanner as ImpressionItem
import navigation.OrderHistoryScreen
import navigation.PartnerMenuScreen
import app.partnerlist.state.PartnerMenuScreenWithChosenProduct
import navigation.PartnerMenuScreenWithReorderInfo
import navigation.PromoBannerScreen
import app.partnerlist.state.ClearAllSource as ResetSource
import app.partnerlist.state.DeliveryCollectionToggleMode as ServiceType
import search.FilterNavigator
import optional.Optional
import optionals.none
import optionals.Optionals.some
import proximity.ProximityWarningState
import recentsearch.GetMostRecentSearchUseCase
import app.serp.events.ApplicableFilterSelected as ApplicableFilterClicked
import com.renvalio.serp.screen.viewmodel.ApplicableFiltersImpressionEvent as ApplicableFilterImpression
import uievents.ApplyFilterReset
import com.renvalio.serp.screen.viewmodel.PromoBannerClickedEvent as BrazeBannerClicked
import event.CardImpressionEvent as CardImpression
import uievents.CarouselInteraction
import uievents.CarouselScrolled
import com.renvalio.serp.screen.viewmodel.ClearAllFiltersEvent as ClearSelectedFilters
import uievents.ClearSelectedSort
import uievents.ClearTextSearch
import com.renvalio.serp.screen.viewmodel.DeliveryCollectionToggleEvent as DeliveryModeToggled
import com.renvalio.serp.screen.viewmodel.ActivateDishSearchEvent as DishSearchFieldClicked
import app.serp.events.FilterSelected as FilterShortcutClicked
import uievents.FullFilterReset
import uievents.ImpressionTimer
import uievents.InputSource
import uievents.ItemInteraction
import com.renvalio.serp.screen.viewmodel.ProximityWarningTapEvent as LocationTooltipActionClicked
import com.renvalio.serp.screen.viewmodel.LocationTooltipResetEvent as LocationTooltipDismissed
import com.renvalio.serp.screen.viewmodel.ProximityWarningDismissEvent as LocationTooltipHidden
import com.renvalio.serp.screen.viewmodel.ProximityWarningShownEvent as LocationTooltipShown
import uievents.OpenAssistantChat
import uievents.OpenOrderHistory
import com.renvalio.serp.screen.viewmodel.ShowAllReorderButtonClickedEvent as OrderHistoryCarouselClicked
import com.renvalio.serp.screen.viewmodel.CarouselShowAllEvent as OrderHistoryTracked
import com.renvalio.serp.screen.viewmodel.GoToRefineFilterEvent as OtherFiltersClicked
import uievents.PartnerSelected
import uievents.ProductClicked
import uievents.ProductImpression
import com.renvalio.serp.screen.viewmodel.SerpPromoBannerImpressionsEvent as PromoBannerImpression
import com.renvalio.serp.screen.viewmodel.RefreshRestaurantsEvent as RefreshRequested
import uievents.ReloadList
import com.renvalio.serp.screen.viewmodel.RetrySearchEvent as RetryClicked
import uievents.SearchFieldCleared
import uievents.SearchFilterChanged
import uievents.SearchInputChanged
import com.renvalio.serp.screen.viewmodel.SearchTextChangedEvent as SearchQueryChanged
import uievents.SeeAllProductsClicked
import com.renvalio.serp.screen.viewmodel.TrackSeeMoreEvent as SeeMoreClicked
import app.serp.events.SortAction as SelectionReason
import app.serp.events.PresentationStyle as SelectionSource
import com.renvalio.serp.screen.viewmodel.NewFiltersHandledEvent as SerpResultsScrolled
import uievents.SetFilterSheetVisible
import com.renvalio.serp.screen.viewmodel.SearchResultsInfoDialogEvent as SetSearchInfoDialogVisible
import com.renvalio.serp.screen.viewmodel.SortByBottomSheetEvent as SetSortSheetVisible
import com.renvalio.serp.screen.viewmodel.GoToRefineFilterEvent as ShowAllFilters
import app.serp.events.SortOrder
import app.serp.events.SortOrderSelected
import uievents.StartTimer
import com.renvalio.serp.screen.viewmodel.ActiveDishSearchSuggestionsEvent as TrackDishSearchFieldClick
import uievents.TrackInteraction
import com.renvalio.serp.screen.viewmodel.VerticalsImpressionEvent as VerticalImpression
import com.renvalio.serp.screen.viewmodel.VerticalSelectedEvent as VerticalSelected

/**
 * Each input either emits effects through [getEffects] (when [shouldEmitEffects] is true)
 * or dispatches UI events to the view model.
 */
interface RestaurantListScreenInputProcessor : Resource {

        /**
         * The sink for every UI event on the non-effect path. It is fetched again on each call;
         * methods that dispatch a long run of events keep it in a local instead.
         */
        fun getViewModel(): SerpViewModel

        /**
         * No data travels on either path; the call only reports that the list was scrolled after
         * new filters or sorting took effect.
         */
        suspend fun onRestaurantListScrolledAfterNewFiltersOrSortingApplied() {

                if (shouldEmitEffects()) {
                        // When getEffects() holds nothing, orNull() gives null and the emit is
                        // skipped with no fallback to the view model, so the input is dropped;
                        // every effect branch in this interface follows this pattern.
                        getEffects().orNull()?.run { emit(ListScrolledAfterFiltersApplied) }
                } else {
                        // SerpResultsScrolled is the import alias of NewFiltersHandledEvent.
                        getViewModel().dispatchUiEvent(SerpResultsScrolled)
                }
        }

        suspend fun onRetryButtonClicked() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(Retry) }
                } else {
                        getViewModel().dispatchUiEvent(RetryClicked)
                }
        }

        /**
         * partnerPosition is used only by the view model path; the effect path needs just the
         * partner's id.
         */
        suspend fun onSeeAllProductsClicked(partner: DisplayRestaurant, partnerPosition: Int) {

                if (shouldEmitEffects()) {
                        // Opens the menu with true as the second argument and no carousel id,
                        // unlike a plain card click, which passes false and the card's carousel id
                        // when it has one.
                        getEffects().orNull()?.run { emit(Navigate(PartnerMenuScreen(RestaurantId(partner.id.value), true, none()))) }

                } else {
                        // Dispatches the PartnerSelected event before the see-all tracking event,
                        // so the view model sees the selection before the click is recorded.
                        getViewModel().dispatchUiEvent(PartnerSelected(partnerPosition, partner))
                        getViewModel().dispatchUiEvent(SeeAllProductsClicked(partner, partnerPosition))
                }
        }

        suspend fun onSortShortcutSelected() {

                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(SortShortcutSelected) }

                } else {
                        // SetSortSheetVisible is an alias of SortByBottomSheetEvent; true asks for
                        // the sort sheet to be shown.
                        getViewModel().dispatchUiEvent(SetSortSheetVisible(true))
                }
        }

        suspend fun onVerticalSelected(verticalId: String, verticalIndex: Int) {
                if (shouldEmitEffects()) {
                        // Both paths build the same VerticalId from the raw string, so the effect
                        // handler and the view model key the vertical identically.
                        getEffects().orNull()?.run { emit(ToggleVerticalEffect(VerticalId(verticalId))) }
                } else {

                        getViewModel().dispatchUiEvent(VerticalSelected(VerticalId(verticalId)))
                }
        }

        /**
         * Opens the full filter list from the filter carousel's trailing tile. isSearchActive()
         * picks the target on both paths: while a search is active the filters open in place,
         * otherwise the screen navigates away. seeMoreTileIndex only feeds the view model path's
         * tracking.
         */
        suspend fun seeMoreItemSelected(seeMoreTileIndex: Int) {

                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run {
                                if (isSearchActive()) {
                                        emit(OpenAllFilters)
                                } else {
                                        emit(Navigate(AllFiltersScreen))
                                }
                        }
                } else {
                        // The filter sheet is closed first so it is not left open behind the
                        // all-filters view or the refine screen.
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                        // Records the tap as position seeMoreTileIndex in "filtersCarousel" with
                        // the label "see_more"; onApplicableFilterClicked uses the same carousel
                        // name with the filter id as label.
                        getViewModel().dispatchUiEvent(TrackInteraction(ItemInteraction("filtersCarousel", seeMoreTileIndex, "see_more")))

                        if (isSearchActive()) {
                                // ShowAllFilters is an alias of GoToRefineFilterEvent, the same
                                // event onOtherFiltersIconButtonClicked dispatches as
                                // OtherFiltersClicked.
                                getViewModel().dispatchUiEvent(ShowAllFilters)
                        } else {
                                getNavigator().navigateToRefine()
                        }

                        // The see-more tracking event is dispatched last, after the sheet,
                        // interaction and navigation steps.
                        getViewModel().dispatchUiEvent(SeeMoreClicked)
                }
        }

        /**
         * Starts two named impression timers, and only on the view model path.
         * stopRenderingPerformanceTimers later stops every ImpressionTimer entry by name, which
         * covers both of these.
         */
        fun startImpressionTimers() {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(StartTimer(ImpressionTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER))
                        getViewModel().dispatchUiEvent(StartTimer(ImpressionTimer.FIRST_RESTAURANT_CARD_TIMER))

                }
        }

        suspend fun trackApplicableFiltersImpression(filterId: String, filterIndex: Int) {
                if (shouldEmitEffects()) {
                        // The effect carries a one-element list; filterIndex is not part of it.
                        getEffects().orNull()?.run { emit(RegisterApplicableFilterImpression(listOf(FilterId(filterId)))) }
                } else {
                        // The facet is fixed to CUISINE here, matching onApplicableFilterClicked;
                        // the position goes along for tracking.
                        getViewModel().dispatchUiEvent(ApplicableFilterImpression(
                                filterId,
                                FacetType.CUISINE,
                                filterIndex))
                }
        }

        /**
         * Three-way choice. With effects on, a carousel card registers a carousel impression keyed
         * by layoutInfo.carouselId, and any other card registers a plain partner impression. With
         * effects off, the view model gets the whole CardState and LayoutInfo whatever
         * isFromCarousel is.
         */
        suspend fun trackCardImpression(isFromCarousel: Boolean, layoutInfo: LayoutInfo, partnerImpression: CardState) {
                if (shouldEmitEffects() && isFromCarousel) {
                        getEffects().orNull()?.run { emit(RegisterPartnerCarouselImpression(CarouselId(layoutInfo.carouselId), listOf(RestaurantId(partnerImpression.id)))) }

                } else if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(RegisterPartnerImpression(listOf(RestaurantId(partnerImpression.id)))) }
                } else {
                        getViewModel().dispatchUiEvent(
                                CardImpression(
                                        partnerImpression,
                                        layoutInfo
                                )
                        )
                }
        }

        /**
         * This and the following methods up to dismissLocationTooltip exist only on the view model
         * path: with effects on they return without doing anything.
         */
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

        /**
         * trackLocationTooltipAlertView delegates here, so both names dispatch the same
         * LocationTooltipShown (ProximityWarningShownEvent) event.
         */
        fun showLocationTooltip(locationTooltipType: TooltipKind) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(LocationTooltipShown(locationTooltipType))
                }
        }

        /**
         * trackLocationTooltipAlertDismiss delegates here; this is the hide event
         * (ProximityWarningDismissEvent), distinct from onLocationTooltipDismissed's reset event.
         */
        fun dismissLocationTooltip(locationTooltipType: TooltipKind) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(LocationTooltipHidden(
                                locationTooltipType)
                        )
                }
        }

        /**
         * The effect is keyed by the partner id with a one-element product list; both positions
         * reach only the view model event.
         */
        suspend fun trackProductImpression(productId: String, productPosition: Int, partner: DisplayRestaurant,
        partnerPosition: Int) {

                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(RegisterProductCarouselImpression(RestaurantId(partner.id.value), listOf(ProductId(productId)))) }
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
                        // As with filters, the effect gets a one-element id list and the index is
                        // left out.
                        getEffects().orNull()?.run { emit(RegisterVerticalImpression(listOf(VerticalId(verticalId)))) }

                } else {
                        getViewModel().dispatchUiEvent(VerticalImpression(verticalId, index))
                }
        }

        /**
         * Full reset from the reset button. The view model path hides the filter sheet, then
         * clears filters, sort, query, input, text search and the search filter, and finally
         * applies a full filter reset.
         */
        suspend fun clearFiltersAction() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(ClearAllFilters(ResetSource.RESET_BUTTON)) }
                } else {
                        val viewModel = getViewModel()
                        viewModel.dispatchUiEvent(SetFilterSheetVisible(false))
                        viewModel.dispatchUiEvent(ClearSelectedFilters)
                        viewModel.dispatchUiEvent(ClearSelectedSort)
                        // Empty strings stand for cleared text in both the query and the input
                        // events that follow.
                        viewModel.dispatchUiEvent(SearchQueryChanged(""))
                        viewModel.dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT))
                        viewModel.dispatchUiEvent(ClearTextSearch)
                        // isSortingEnabled() is read at dispatch time, so the search filter event
                        // carries the current sorting flag.
                        viewModel.dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                        // The full reset comes after all the individual clears, making it the last
                        // event of the sequence.
                        viewModel.dispatchUiEvent(ApplyFilterReset(FullFilterReset))
                }
        }

        /**
         * Clears only the text search on the view model path: same order as clearFiltersAction
         * without the filter, sort and full-reset events. The effect path emits the same
         * ClearAllFilters(RESET_BUTTON) as clearFiltersAction.
         */
        suspend fun clearTextSearchFilter() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(ClearAllFilters(ResetSource.RESET_BUTTON)) }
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

        /**
         * A pure pass-through; the unit and rounding come entirely from the supplied
         * DistanceFormatter.
         */
        fun formatDistance(distance: Double): String = getDistanceFormatter().format(distance)

        fun getPriceFormatter(): MoneyFormatter
        /**
         * withTruncation is handed to MoneyFormatter unchanged; formatMoney at the end routes here
         * too.
         */
        fun formatPrice(value: Double, withTruncation: Boolean): String = getPriceFormatter().format(value, withTruncation)

        /**
         * Checked at the start of every routing method to pick the path; some methods only check
         * it to skip work when it is true.
         */
        fun shouldEmitEffects(): Boolean
        /**
         * May be empty even when shouldEmitEffects() is true, in which case effect-path inputs are
         * dropped.
         */
        fun getEffects(): Optional<EffectCollector>
        /**
         * On the effect path every carousel item's id becomes a RestaurantId, in item order; an
         * empty list still emits an impression, with an empty id list. The view model path
         * receives the raw items wrapped in a CarouselInteraction.
         */
        suspend fun handleListInteraction(carouselItems: List<CarouselItem>, carouselId: String) {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(RegisterPartnerCarouselImpression(CarouselId(carouselId), carouselItems.map { RestaurantId(it.id) })) }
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

        /**
         * The effect path navigates straight to order history for this carousel. The view model
         * path sends a click event, then a tracking event, then OpenOrderHistory.
         */
        suspend fun handleOrderHistory(carouselId: String, trackingId: String?) {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(Navigate(OrderHistoryScreen(CarouselId(carouselId)))) }
                } else {
                        getViewModel().dispatchUiEvent(OrderHistoryCarouselClicked(carouselId))
                        getViewModel().dispatchUiEvent(
                                OrderHistoryTracked(carouselId, trackingId ?: "")
                        )
                        getViewModel().dispatchUiEvent(OpenOrderHistory)
                }
        }

        suspend fun handleSerpPromoBannerImpressions(brazeCarouselItem: PromoBannerCarouselItem) {

                if (shouldEmitEffects()) {
                        // Only the banner's id goes into the effect, wrapped in the state layer's
                        // PromoBanner.Id (imported as ImpressionItem); the view model gets the
                        // full carousel item.
                        getEffects().orNull()?.run { emit(RegisterPromoBannerImpression(listOf(ImpressionItem.Id(brazeCarouselItem.banner.id)))) }
                } else {
                        getViewModel().dispatchUiEvent(PromoBannerImpression(brazeCarouselItem))
                }
        }

        suspend fun onAddressAutocompleteActivityResult(intent: Intent) {
                if (shouldEmitEffects()) {
                        // The intent is not passed on this path; only the view model path receives
                        // it. The machine moves to the most recent search's place.
                        val recentSearch = getRecentSearchRepository().execute() ?: return
                        getEffects().orNull()?.run {
                                // The address text is the search's postcode; a null postcode
                                // becomes an empty string through orEmpty().
                                emit(ChangeLocation(Location.LatLng(recentSearch.latitude ?: 0.0, recentSearch.longitude ?: 0.0), FormattedSearchAddress(recentSearch.postcode.orEmpty())))
                        }
                } else {
                        // The most recent search (the address just chosen) is searched again, at its point (its
                        // coordinates tell it from the search shown).
                        val recentSearch = getRecentSearchRepository().execute() ?: return
                        // searchFor can yield null for the stored search; then nothing is
                        // dispatched.
                        val search = com.renvalio.serp.screen.viewmodel.searchFor(recentSearch) ?: return
                        // The query is copied with isDelivery set to the current
                        // isDeliveryEnabled(), so the delivery mode stored with the past search is
                        // replaced by the screen's present mode.
                        getViewModel().dispatchUiEvent(
                                LocationSearchEvent(
                                        search.searchQuery.copy(isDelivery = isDeliveryEnabled()),
                                        source = true,
                                        isUserInitiated = true,
                                )
                        )
                }
        }

        /**
         * Read only by onAddressAutocompleteActivityResult; when execute() gives null, that method
         * returns without emitting or dispatching anything.
         */
        fun getRecentSearchRepository(): GetMostRecentSearchUseCase
        fun getLocationPreferences(): CountryCode
        /**
         * Read when a location search is rebuilt after choosing an address.
         */
        fun isDeliveryEnabled(): Boolean
        /**
         * Read each time a SearchFilterChanged event is built, in every clearing sequence.
         */
        fun isSortingEnabled(): Boolean
        /**
         * verticalId is used only by the effect, which also gets the index wrapped as
         * some(FilterPosition). The view model path gets a CUISINE filter event with a null last
         * argument, followed by a carousel interaction labelled with the filter id.
         */
        suspend fun onApplicableFilterClicked(filterId: String, verticalId: VerticalId, filterIndex: Int) {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(ToggleApplicableFilter(FilterId(filterId), verticalId, some(FilterPosition(filterIndex)))) }
                } else {
                        getViewModel().dispatchUiEvent(ApplicableFilterClicked(filterId, FacetType.CUISINE, filterIndex, null))
                        getViewModel().dispatchUiEvent(TrackInteraction(ItemInteraction("filtersCarousel", filterIndex, filterId)))
                }
        }

        /**
         * With effects on, a `when` over the banner kind picks one effect, which is emitted before
         * a TrackBannerClick with the same BannerId. With effects off, the view model receives the
         * whole card and its index.
         */
        suspend fun onBrazeBannerClicked(currentVerticalId: VerticalId, card: PromoBanner, cardIndex: Int) {

                if (shouldEmitEffects()) {
                        when (card) {
                                is PromoBanner.BrazeBanner -> if (card.deeplink.isNotEmpty()) OpenBanner(BannerId(card.id)) else Navigate(PromoBannerScreen(BannerLink(card.deeplink), BannerId(card.id), card.modal))
                                is PromoBanner.SduiBanner -> OpenBanner(BannerId(card.id))
                        }?.also { state ->
                                getEffects().orNull()?.run {
                                        // Both emits sit inside the same collector check, so
                                        // either both the chosen effect and the click tracking go
                                        // out, in that order, or neither does.
                                        emit(state)
                                        emit(TrackBannerClick(BannerId(card.id)))
                                }
                        }
                } else {
                        getViewModel().dispatchUiEvent(BrazeBannerClicked(card, cardIndex))
                }
        }

        /**
         * ResetAllFilters is an import alias of ClearAllFilters, so this emits the same effect as
         * clearFiltersAction but tagged RESET_LINK instead of RESET_BUTTON.
         */
        suspend fun onClearFiltersShortcutClicked() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(ResetAllFilters(ResetSource.RESET_LINK)) }
                } else {
                        getViewModel().dispatchUiEvent(ClearSelectedFilters)
                        getViewModel().dispatchUiEvent(ClearSelectedSort)
                        // After filters and sort are cleared, the view model path explicitly
                        // selects BEST_MATCH as a PRIMARY selection with reason RESET.
                        getViewModel().dispatchUiEvent(
                                SortOrderSelected(
                                        SortOrder.BEST_MATCH,
                                        SelectionSource.PRIMARY,
                                        SelectionReason.RESET)
                        )
                }
        }

        /**
         * The Boolean becomes ServiceType.DELIVERY when true and COLLECTION when false. The view
         * model path clears the text search before toggling the mode.
         */
        suspend fun onDeliveryCollectionToggleSelected(isDeliverySelected: Boolean) {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run {
                                emit(ChangeDeliveryCollectionMode(if (isDeliverySelected) ServiceType.DELIVERY else ServiceType.COLLECTION)) }
                } else {

                        val viewModel = getViewModel()
                        viewModel.dispatchUiEvent(SearchQueryChanged(""))
                        // Unlike the other SearchInputChanged calls in this interface, this one
                        // passes a third argument, false.
                        viewModel.dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT, false))
                        viewModel.dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                        viewModel.dispatchUiEvent(ClearTextSearch)
                        // The mode toggle is dispatched last, after the query, input, filter and
                        // text-search state is cleared.
                        viewModel.dispatchUiEvent(DeliveryModeToggled(isDeliverySelected))
                }
        }

    /**
     * Routing depends on isSearchActive() on both paths. With effects on, the field is always
     * focused, and navigation to the dish search screen happens only when no search is active.
     * With effects off, see the branches below.
     */
    suspend fun onDishSearchTextFieldClicked() {

                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run {
                                emit(FocusDishSearch)
                                if (!isSearchActive()) {
                                        emit(Navigate(DishSearchScreen))
                                }
                        }
                } else {
                        if (isSearchActive()) {

                                // During an active search the proximity warning state decides the
                                // result. If the warning is active, the field-click and tracking
                                // events are sent. If it is not, only the filter sheet is opened.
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
                                // With no active search, the two events are dispatched and then
                                // the navigator opens dish suggestions.
                                getNavigator().navigateToDishSuggestions()
                        }
                }
        }

        /**
         * Shown when a dish search finds nothing. The effect path clears all filters, as the reset
         * button does. The view model path clears only input, text search and search filter, and
         * sends no SearchQueryChanged, unlike clearTextSearchFilter.
         */
        suspend fun onEmptyDishSearchViewAllResultsTextClicked() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(ClearAllFilters(ResetSource.RESET_BUTTON)) }
                } else {
                        getViewModel().dispatchUiEvent(SearchInputChanged("", InputSource.USER_INPUT))
                        getViewModel().dispatchUiEvent(ClearTextSearch)
                        getViewModel().dispatchUiEvent(SearchFilterChanged("", isSortingEnabled()))
                }

        }

        suspend fun onFilterShortcutClicked(filterId: String, filterIndex: Int) {
                if (shouldEmitEffects()) {
                        // FilterSource is an alias of NavigationType; PRIMARY here matches the
                        // PRIMARY SelectionSource on the view model path.
                        getEffects().orNull()?.run { emit(ToggleRefineFilter(FilterId(filterId), FilterSource.PRIMARY)) }
                } else {
                        // The facet is REFINEMENT, in contrast with the CUISINE facet used for
                        // applicable filters.
                        getViewModel().dispatchUiEvent(FilterShortcutClicked(filterId, FacetType.REFINEMENT, filterIndex, SelectionSource.PRIMARY, null))
                }
        }

        suspend fun onInfoIconClicked() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(ShowSearchResultsInfoDialog) }
                } else {
                        // SetSearchInfoDialogVisible is an alias of SearchResultsInfoDialogEvent;
                        // true shows the dialog.
                        getViewModel().dispatchUiEvent(SetSearchInfoDialogVisible(true))
                }
        }

        /**
         * Every change is forwarded as is, including empty text; no debouncing happens here.
         */
        fun onSearchQueryChanged(searchQuery: String) {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(SearchQueryChanged(searchQuery))
                }
        }

        /**
         * Used only on view model paths, for the refine, dish-suggestion and other-filter screens.
         */
        fun getNavigator(): FilterNavigator
        /**
         * Read only by onDishSearchTextFieldClicked while a search is active.
         */
        fun getProximityWarningState(): ProximityWarningState

        suspend fun onLocationTooltipActionClicked(locationTooltipType: TooltipKind) {
                if (shouldEmitEffects()) {
                        // The TooltipKind becomes the AddressAlert of its name (NONE: the proximity warning) for the effect. The view
                        // model receives the raw kind.
                        getEffects().orNull()?.run { emit(PerformLocationTooltipAction(AddressAlert.entries.firstOrNull { it.name == locationTooltipType.name } ?: AddressAlert.PROXIMITY_WARNING)) }
                } else {
                        getViewModel().dispatchUiEvent(LocationTooltipActionClicked(locationTooltipType))
                }
        }

        suspend fun onLocationTooltipDismissed(locationTooltipType: TooltipKind) {
                if (shouldEmitEffects()) {
                        // Uses the same name match with the PROXIMITY_WARNING fallback as
                        // onLocationTooltipActionClicked; the view model event is
                        // LocationTooltipResetEvent, with no kind attached.
                        getEffects().orNull()?.run { emit(SetLocationTooltipAsDismissed(AddressAlert.entries.firstOrNull { it.name == locationTooltipType.name } ?: AddressAlert.PROXIMITY_WARNING)) }
                } else {
                        getViewModel().dispatchUiEvent(LocationTooltipDismissed)
                }

        }

        /**
         * Read at call time by seeMoreItemSelected and onDishSearchTextFieldClicked on both paths.
         */
        fun isSearchActive(): Boolean

        suspend fun onOtherAssistantChatButtonClicked() {
                if (shouldEmitEffects()) {
                        // Navigates to IxteNixScreen; the view model path instead closes the
                        // filter sheet and then opens the assistant chat.
                        getEffects().orNull()?.run { emit(Navigate(IxteNixScreen)) }
                } else {
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                        getViewModel().dispatchUiEvent(OpenAssistantChat)
                }
        }
        suspend fun onOtherFiltersIconButtonClicked() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run { emit(Navigate(FiltersScreen)) }
                } else {
                        // The sheet is closed, then the refine event (the same
                        // GoToRefineFilterEvent as ShowAllFilters) is sent, and finally the
                        // navigator moves to the other-filters screen.
                        getViewModel().dispatchUiEvent(SetFilterSheetVisible(false))
                        getViewModel().dispatchUiEvent(OtherFiltersClicked)
                        getNavigator().navigateToOtherFilters() }
        }

        /**
         * hideFilterSheet and showFilterSheet only act on the view model path.
         */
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
                        // Opens the partner menu with the chosen product preselected; the
                        // positions are not part of the effect.
                        getEffects().orNull()?.run { emit(Navigate(PartnerMenuScreenWithChosenProduct(RestaurantId(partner.id.value), ProductId(productId)))) }
                } else {
                        // Here PartnerSelected also carries productId, unlike the see-all and
                        // card-click variants. ProductClicked follows with the product's position.
                        getViewModel().dispatchUiEvent(PartnerSelected(partnerPosition, partner, productId))
                        getViewModel().dispatchUiEvent(
                                ProductClicked(
                                        productId,
                                        productPosition))
                }
        }

        suspend fun onRefreshList() {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run {
                                // Refresh mode is switched on before the refresh request, so the
                                // mode is already in place when the refresh is handled.
                                emit(SetRefreshMode(true))
                                emit(RefreshList)
                        }
                } else {
                        // RefreshRequested (RefreshRestaurantsEvent) is dispatched before
                        // ReloadList.
                        getViewModel().dispatchUiEvent(RefreshRequested)
                        getViewModel().dispatchUiEvent(ReloadList)
                }
        }

        /**
         * With effects on, the click target is chosen here. With effects off, every flag is passed
         * to the view model through one PartnerSelected event.
         */
        suspend fun onRestaurantCardClicked(restaurantIndex: Int,
        restaurant: DisplayRestaurant,
        layoutInfo: LayoutInfo,
        clickFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        isFromTextSearch: Boolean) {
                if (shouldEmitEffects()) {
                        getEffects().orNull()?.run {

                                // Only a click from a reorder carousel goes to the menu with
                                // reorder info; for a reorder card outside a carousel,
                                // clickFromCarousel is false and the plain menu opens.
                                if (clickFromCarousel && isReorderCarousel) {
                                        emit(Navigate(PartnerMenuScreenWithReorderInfo(RestaurantId(restaurant.id.value), CarouselId(layoutInfo.carouselId))))
                                } else {
                                        // The carousel id is passed only when it is non-empty: a
                                        // card with carouselId "" gets none(), and one with "c1"
                                        // gets some(CarouselId("c1")).
                                        emit(Navigate(PartnerMenuScreen(
                                                RestaurantId(restaurant.id.value),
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
        
        // The list's local search field, its tooltip tracking, timers and discovery tracking (the
        // list's adapters call these): each forwards to the view model's event of that name.

        fun onLocalCuisineOrRestaurantSearchTextChanged(text: String) {
                // Each keystroke of the list's local search goes to the view model; with effects
                // on, it is ignored.
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(SearchTextChangedEvent(text))
                }
        }

        fun onLocalCuisineOrRestaurantSearchFocusGained() {
                // Focus gained and focus lost share one event type and differ only in the Boolean.
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(LocalSearchFocusEvent(true))
                }
        }

        fun onLocalCuisineOrRestaurantSearchFocusLost() {
                if (!shouldEmitEffects()) {
                        getViewModel().dispatchUiEvent(LocalSearchFocusEvent(false))
                }
        }

        /**
         * Pure alias of showLocationTooltip; view-model-only like it.
         */
        fun trackLocationTooltipAlertView(locationTooltipType: TooltipKind) = showLocationTooltip(locationTooltipType)

        /**
         * Pure alias of dismissLocationTooltip.
         */
        fun trackLocationTooltipAlertDismiss(locationTooltipType: TooltipKind) = dismissLocationTooltip(locationTooltipType)

        fun stopRenderingPerformanceTimers() {
                if (!shouldEmitEffects()) {
                        // Stops a timer for every ImpressionTimer entry, each named after the
                        // entry: for example, FIRST_RESTAURANT_CARD_TIMER becomes
                        // PerformanceTimer("FIRST_RESTAURANT_CARD_TIMER"), matching the timers
                        // startImpressionTimers starts.
                        ImpressionTimer.entries.forEach { getViewModel().dispatchUiEvent(StopRenderingTimerEvent(PerformanceTimer(it.name))) }
                }
        }

        fun trackDiscoveryListComponent() {
                if (!shouldEmitEffects()) {
                        // ComponentAnalyticsEvent carries no data; only the list component as a
                        // whole is tracked.
                        getViewModel().dispatchUiEvent(ComponentAnalyticsEvent)
                }
        }

        fun trackDiscoveryCarouselComponent(carouselIdentifier: String, carouselImpressionLocation: String) {
                if (!shouldEmitEffects()) {
                        // Both strings go to the view model unchanged.
                        getViewModel().dispatchUiEvent(CarouselComponentViewEvent(carouselIdentifier, carouselImpressionLocation))
                }
        }

        /**
         * Same result as formatPrice, which in turn delegates to getPriceFormatter().format with
         * both arguments.
         */
        fun formatMoney(amount: Double, withTruncation: Boolean): String = formatPrice(amount, withTruncation)
}
