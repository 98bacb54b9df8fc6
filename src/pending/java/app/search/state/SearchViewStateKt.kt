/*
 * Maps the domain SearchState into the SearchViewState the UI draws, with one branch for each
 * domain case. The loading and error cases copy their fields across unchanged. The content case
 * sends restaurants, verticals, carousels, filters, text search and the location tooltip through
 * their mappers, and passes toggles, promotions and events straight through. The selected vertical
 * id is worked out once and shared by the partner map, carousel and filter mappers. toViewState is
 * the only public entry point; the other functions are private.
 */
package app.search.state

import app.domainsearch.SearchState
import app.restaurant.mapping.CarouselMapper
import app.restaurant.mapping.FilterMapper
import app.restaurant.mapping.LocationTooltipMapper
import app.restaurant.mapping.RestaurantMapper
import app.restaurant.mapping.TextSearchMapper
import app.restaurant.mapping.VerticalMapper
import partners.PartnerListBuilder
import app.verticals.getSelectedVerticalId

/**
 * Copies the address and toggle mode one to one into the loading view state.
 */
private fun SearchState.Loading.toLoadingState() = SearchViewState.Loading(
    formattedSearchAddress = formattedSearchAddress,
    deliveryCollectionToggleMode = deliveryCollectionToggleMode,
)

/**
 * The when is used as an expression, so it must be exhaustive. A new domain case will not build
 * until a branch is added here.
 */
fun SearchState.toViewState(): SearchViewState = when (this) {
    is SearchState.Loading -> toLoadingState()
    is SearchState.ShowError -> toErrorState()
    is SearchState.ShowContent -> toContentState()
}

private fun SearchState.ShowContent.toContentState(): SearchViewState.ShowContent {
    // Read once and passed to the partner map, the carousel mapper and three of the four filter
    // mappers. mapRefineFilters does not take it and receives every vertical's filters with no
    // selection.
    val selectedVerticalId = filtersState.verticals.getSelectedVerticalId()
    // selectedPartners comes from the restaurants matched against a partner map built for the
    // selected vertical. filtersByVertical.values.toList() is built three times, once for each
    // list-based filter mapper, while mapSelectedHiddenFilters takes the whole map. Two modal
    // sources are kept apart: promoBannerModal comes from promotionsState, and
    // promoBannerModalFetchedFromSearchApi comes from this state's own promoBannerModal.
    return SearchViewState.ShowContent(
        formattedSearchAddress = formattedSearchAddress,
        deliveryCollectionToggleMode = deliveryCollectionToggleMode,
        selectedPartners = RestaurantMapper.mapRestaurants(
            restaurants = filtersState.restaurants,
            partnerMap = PartnerListBuilder.buildPartnerMap(
                partners = filtersState.partners,
                selectedVerticalId = selectedVerticalId
            )
        ),
        verticals = VerticalMapper.mapVerticals(
            verticals = filtersState.verticals
        ),
        carousels = CarouselMapper.mapCarousels(
            carousels = carousels,
            selectedVerticalId = selectedVerticalId,
        ),
        carouselFilters = FilterMapper.mapCarouselFilters(
            filters = filtersState.filtersByVertical.values.toList(),
            selectedSpecialCarousel = filtersState.carouselFilterOptions,
            selectedVerticalId = selectedVerticalId,
        ),
        applicableFilters = FilterMapper.mapApplicableFilters(
            filters = filtersState.filtersByVertical.values.toList(),
            selectedVerticalId = selectedVerticalId
        ),
        refineFilters = FilterMapper.mapRefineFilters(
            filters = filtersState.filtersByVertical.values.toList(),
        ),
        selectedHiddenFilters = FilterMapper.mapSelectedHiddenFilters(
            filtersByVertical = filtersState.filtersByVertical,
            selectedVerticalId = selectedVerticalId
        ),
        sortingType = filtersState.sortingType,
        textSearchData = TextSearchMapper.mapTextSearchData(
            textSearchResponse = filtersState.textSearchResponse
        ),
        textSearchSuggestionsData = TextSearchMapper.mapTextSearchSuggestions(
            textSearchSuggestionsResponse = textSearchSuggestionsState
        ),
        promoBanners = promotionsState.promoBanners,
        promoBannerModal = promotionsState.promoBannerModal,
        promoBannerModalFetchedFromSearchApi = promoBannerModal,
        isPartnerListRefreshing = isPartnerListRefreshing,
        isSearchResultsInfoDialogActivated = togglesState.isSearchResultsInfoDialogActivated,
        sortByBottomSheetActivated = togglesState.sortByBottomSheetActivated,
        locationTooltip = LocationTooltipMapper.mapLocationTooltip(locationTooltipState),
        scrollToOtherCategories = togglesState.scrollToOtherCategories,
        newFiltersOrSortingApplied = filtersState.newFiltersOrSortingApplied,
        navigationTarget = navigationTarget,
        smartSearchPrompts = smartSearchPrompts,
        recentSearch = recentSearch,
    )
}

/**
 * Copies the address, toggle mode, error source and optional HTTP code across without change.
 */
private fun SearchState.ShowError.toErrorState() = SearchViewState.ShowError(
    formattedSearchAddress = formattedSearchAddress,
    deliveryCollectionToggleMode = deliveryCollectionToggleMode,
    errorType = errorType,
    httpErrorCode = httpErrorCode,
)
