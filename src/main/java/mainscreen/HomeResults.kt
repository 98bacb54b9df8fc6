package mainscreen

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.JetTheme
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.R
import com.renvalio.app.serpViewModel
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardMode
import com.renvalio.serp.screen.viewmodel.ClearAllFiltersEvent
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.RestaurantTapEvent
import java.util.Locale
import recentsearch.GetMostRecentSearchUseCase
import restaurantlist.composable.EmptyDishSearchResults
import restaurantlist.composable.RestaurantListError
import search.SearchQuery
import serpmodel.SearchLatLng

/**
 * The Home tab: the search results (the component's SerpViewModel) for the chosen address, the
 * most recent search (as the assistant's config reads it), or for a `serp` deep link's [intent];
 * nothing shows before one. The results are
 * the first-commit restaurant cards (a tap is the view model's RestaurantTapEvent); no results show the empty-search view, a failed search the
 * list's error with a retry. Above the results, the assistant chat button calls [navigateToIxteNix].
 */
@Composable
internal fun HomeResults(intent: Intent? = null, navigateToIxteNix: () -> Unit = {}) {
    val context = LocalContext.current
    val component = (LocalContext.current.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
    val viewModel = viewModel { component.serpViewModel() }
    val search by produceState<LocationSearchEvent?>(null, intent) {
        val recent = GetMostRecentSearchUseCase(component.location.recentSearches)()
        value = intent?.data?.let { link -> serpLinkSearch(link, recent?.latitude, recent?.longitude) } ?: recent?.let {
            LocationSearchEvent(
                SearchQuery(location = SearchLatLng(it.latitude ?: 0.0, it.longitude ?: 0.0), isDelivery = true),
                source = true,
                isUserInitiated = false,
            )
        }
    }
    LaunchedEffect(search) { search?.let { viewModel.dispatchUiEvent(it) } }
    val result by viewModel.restaurantsResult.observeAsState()
    val state = result ?: return
    JetTheme(darkTheme = false) {
        when (state.status) {
            ResourceState.ResourceStatus.SUCCESS -> Column {
                TextButton(onClick = navigateToIxteNix, modifier = Modifier.testTag("home_assistant_chat_button")) {
                    Text(stringResource(R.string.serp_assistant_chat_button))
                }
                val restaurants = state.data?.restaurants.orEmpty()
                if (restaurants.isEmpty()) {
                    EmptyDishSearchResults(
                        primaryMessage = stringResource(R.string.home_no_restaurants_label),
                        secondaryMessage = stringResource(R.string.home_no_restaurants_suggestion_label),
                        onEmptyDishSearchViewAllResultsTextClicked = { viewModel.dispatchUiEvent(ClearAllFiltersEvent) },
                    )
                } else {
                    LazyColumn(Modifier.testTag("home_restaurant_list")) {
                        itemsIndexed(restaurants) { index, restaurant ->
                            RestaurantCard(
                                RestaurantCardMode.LIST, index, restaurant, isDeliverySearchOn = true, tabletMode = false,
                                hideDishPrices = false,
                                formatDistance = { String.format(Locale.UK, "%.1f km", it / 1000) },
                                formatMoney = component.basket.moneyFormatter::format,
                                onSelect = { index, restaurant ->
                                    viewModel.dispatchUiEvent(RestaurantTapEvent(restaurant.id, index))
                                    openPartnerMenu(context, component.navigator(), restaurant, search?.searchQuery)
                                },
                                getRestaurantCuisineImageUri = { "" },
                                getProductImageUri = { "" },
                            )
                        }
                    }
                }
            }
            ResourceState.ResourceStatus.ERROR -> RestaurantListError(
                state.errorType, null, false, { _, _ -> false }, { false }, {},
                onRetryButtonClicked = { search?.let { viewModel.dispatchUiEvent(it) } },
            )
            ResourceState.ResourceStatus.LOADING -> Unit
        }
    }
}

/**
 * The search a `serp` link asks for: at its `lat`/`long` (else at the most recent search's
 * [latitude]/[longitude]), with its `postcode`, and its `cuisine` and `filter` selected among the
 * results' filters; null when it names no point and there is no recent search.
 */
internal fun serpLinkSearch(link: android.net.Uri, latitude: Double?, longitude: Double?): LocationSearchEvent? {
    val lat = link.getQueryParameter("lat")?.toDoubleOrNull() ?: latitude ?: return null
    val long = link.getQueryParameter("long")?.toDoubleOrNull() ?: longitude ?: return null
    val filters = listOfNotNull(link.getQueryParameter("cuisine"), link.getQueryParameter("filter")).filter { it.isNotBlank() }
    return LocationSearchEvent(
        SearchQuery(postcode = link.getQueryParameter("postcode"), location = SearchLatLng(lat, long), isDelivery = true, filters = filters),
        source = false,
        isUserInitiated = true,
    )
}
