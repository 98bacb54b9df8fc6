package app.refine.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.display.DisplayRestaurant
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.search.state.SearchViewState
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.ResourceState
import displaymodel.RestaurantsPayload
import optional.Optional
import restaurantlist.composable.MenuLinkViewData
import serp.R

/** A vertical (groceries, restaurants...) of the tablet top bar's row, by its id and title. */
data class TopBarVertical(val id: String, val title: String, val isSelected: Boolean)

/**
 * What the tablet top bar shows: the searched address ([title]), delivery or collection, the
 * verticals, the search field (its text and hint), the back button of an active search, the
 * location tooltip, how many shown restaurants have deals and the link to a restaurant's menu.
 */
data class TabletTopAppBarState(
    val isDeliveryEnabled: Boolean = true,
    val verticals: List<TopBarVertical> = emptyList(),
    val showHomeBackButton: Boolean = false,
    val hasSearchBar: Boolean = false,
    val title: String = "",
    val searchBarText: String = "",
    @StringRes val searchBarHint: Int = R.string.serp_local_search_hint,
    val locationTooltip: Optional<TooltipKind> = Optional.empty(),
    val dealsDisplayed: Int = 0,
    val menuLinkViewData: MenuLinkViewData? = null,
)

@Composable
fun rememberTabletTopAppBarState(): MutableState<TabletTopAppBarState> = remember { mutableStateOf(TabletTopAppBarState()) }

/** The bar for the search machine's [SearchViewState]: the search field shows once results are shown. */
fun SearchViewState.toTopAppBarState(): TabletTopAppBarState = when (this) {
    is SearchViewState.Loading -> TabletTopAppBarState(
        isDeliveryEnabled = deliveryCollectionToggleMode == DeliveryCollectionToggleMode.DELIVERY,
        title = formattedSearchAddress.value,
    )
    is SearchViewState.ShowError -> TabletTopAppBarState(
        isDeliveryEnabled = deliveryCollectionToggleMode == DeliveryCollectionToggleMode.DELIVERY,
        title = formattedSearchAddress.value,
    )
    is SearchViewState.ShowContent -> {
        val searchText = textSearchData.textSearchQuery.orNull()?.value.orEmpty()
        TabletTopAppBarState(
            isDeliveryEnabled = deliveryCollectionToggleMode == DeliveryCollectionToggleMode.DELIVERY,
            verticals = verticals.filterNot { it.isHidden }.map { TopBarVertical(it.verticalId.value, it.verticalTitle.value, it.isSelected) },
            showHomeBackButton = textSearchData.textSearchActivated,
            hasSearchBar = true,
            title = formattedSearchAddress.value,
            searchBarText = searchText,
            locationTooltip = locationTooltip.map { alert -> TooltipKind.entries.first { it.name == alert.name } },
            dealsDisplayed = selectedPartners.count { it.deals.isNotEmpty() },
            menuLinkViewData = menuLink(selectedPartners, searchText),
        )
    }
}

/** The bar for the view model's results: the search field shows once results are shown. */
fun ResourceState<RestaurantsPayload>.toTopAppBarStateFromResults(): TabletTopAppBarState {
    val payload = data ?: return TabletTopAppBarState()
    val selected = payload.selectedVerticalId.orNull()
    return TabletTopAppBarState(
        isDeliveryEnabled = payload.isDeliveryOnly,
        verticals = payload.verticals.filterNot { it.isHidden }.map { TopBarVertical(it.verticalId.value, it.verticalTitle.value, it.verticalId == selected) },
        showHomeBackButton = payload.dishSearchActivated || payload.localCuisineOrRestaurantSearchHasFocus,
        hasSearchBar = status == ResourceState.ResourceStatus.SUCCESS,
        title = payload.searchAddress.orEmpty(),
        searchBarText = payload.dishSearchQuery,
        locationTooltip = payload.selectedLocationTooltipType,
        dealsDisplayed = payload.restaurants.count { it.deals.isNotEmpty() },
        menuLinkViewData = menuLink(payload.restaurants, payload.dishSearchQuery),
    )
}

/** A search naming exactly one shown restaurant links to its menu. */
private fun menuLink(restaurants: List<DisplayRestaurant>, searchText: String): MenuLinkViewData? =
    restaurants.singleOrNull { searchText.isNotBlank() && it.name.value.equals(searchText.trim(), ignoreCase = true) }?.let { MenuLinkViewData(it) }
