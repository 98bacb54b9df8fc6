/*
 * Defines the three screen states the search UI can draw: loading, content and error. Every state
 * carries the formatted search address and the delivery/collection toggle mode, so the header can
 * be drawn in any state. Only the content state carries partners, verticals, carousels, filters,
 * banners, dialog flags and one-time events. Each state is a data class, so its equality and copy
 * come from the data-class members.
 */
package app.search.state

import app.address.AddressAlert
import com.renvalio.location.api.model.domain.RecentSearch
import app.display.DisplayCarousel
import app.display.DisplayFilter
import app.display.DisplayRestaurant2
import app.display.DisplayTextSearchData
import app.display.DisplayTextSearchSuggestionsData
import app.display.DisplayVertical
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.ErrorSource
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.HttpErrorCode
import app.partnerlist.state.OneShotEvent
import app.partnerlist.state.PromoBanner
import app.partnerlist.state.Screen
import app.restaurant.BannerModal
import app.restaurant.FilterTitle
import app.restaurant.SmartSearchPrompt
import app.sorting.SortingType
import app.util.OptionalValue

/**
 * Sealed, so a when used as an expression over it must cover Loading, ShowContent and ShowError.
 */
sealed interface SearchViewState {

    /**
     * Holds only the address and toggle mode, so the header can still show while results load.
     */
    data class Loading(
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleMode: DeliveryCollectionToggleMode
    ) : SearchViewState

    /**
     * Filters appear in four fields: carouselFilters, applicableFilters and refineFilters as
     * display filters, and selectedHiddenFilters as titles only. Values that may be absent use
     * OptionalValue instead of null, and the scroll, filter-change and navigation signals use
     * OneShotEvent.
     */
    data class ShowContent(
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        val selectedPartners: List<DisplayRestaurant2>,
        val verticals: List<DisplayVertical>,
        val carousels: List<DisplayCarousel>,
        val carouselFilters: List<DisplayFilter>,
        val applicableFilters: List<DisplayFilter>,
        val refineFilters: List<DisplayFilter>,
        val selectedHiddenFilters: List<FilterTitle>,
        val sortingType: SortingType,
        val textSearchData: DisplayTextSearchData,
        val textSearchSuggestionsData: DisplayTextSearchSuggestionsData,
        val promoBanners: List<PromoBanner>,
        val promoBannerModal: OptionalValue<PromoBanner.Modal>,
        val promoBannerModalFetchedFromSearchApi: OptionalValue<BannerModal>,
        val isPartnerListRefreshing: Boolean,
        val isSearchResultsInfoDialogActivated: Boolean,
        val sortByBottomSheetActivated: Boolean,
        val locationTooltip: OptionalValue<AddressAlert>,
        val scrollToOtherCategories: OneShotEvent<Unit>,
        val newFiltersOrSortingApplied: OneShotEvent<Unit>,
        val navigationTarget: OneShotEvent<Screen>,
        val smartSearchPrompts: OptionalValue<SmartSearchPrompt>,
        val recentSearch: OptionalValue<RecentSearch>,
    ) : SearchViewState

    /**
     * The HTTP code is wrapped in OptionalValue, so an error can be shown with or without one.
     */
    data class ShowError(
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        val errorType: ErrorSource,
        val httpErrorCode: OptionalValue<HttpErrorCode>
    ) : SearchViewState

}
