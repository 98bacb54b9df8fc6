package com.renvalio.serp.screen.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.location.api.model.domain.RecentSearch
import intents.IntentHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import search.SearchQuery
import serpmodel.SearchLatLng

/**
 * The search results activity's view model: the search that its intent asks for, run by the
 * results' [serp] view model (the Home tab's). A new intent waits until the last one was read.
 */
class SearchResultsViewModel(val serp: SerpViewModel) : ViewModel() {

    private val search = MutableStateFlow<LocationSearchEvent?>(null)
    private val readyToAcceptNewIntent = MutableStateFlow(false)
    private var readAnIntent = false

    /** The search that the results show; null until an intent named one. */
    val searchState: StateFlow<LocationSearchEvent?> = search.asStateFlow()

    fun isReadyToAcceptNewIntentState(): StateFlow<Boolean> = readyToAcceptNewIntent

    /** Reads [intent] once, as the activity's first intent (see [onIntent]); later calls do nothing. */
    fun onFirstIntent(intent: Intent, mostRecentSearch: suspend () -> RecentSearch?, preferExistingLocation: Boolean) {
        if (!readAnIntent) onIntent(intent, mostRecentSearch, preferExistingLocation)
    }

    /** Searches what [intent] asks for ([searchFor]); an intent that names nothing keeps the last search. */
    fun onIntent(intent: Intent, mostRecentSearch: suspend () -> RecentSearch?, preferExistingLocation: Boolean) {
        readAnIntent = true
        readyToAcceptNewIntent.value = false
        viewModelScope.launch {
            search.value = searchFor(IntentHandler.deliveryAddress(intent), mostRecentSearch(), preferExistingLocation) ?: search.value
            readyToAcceptNewIntent.value = true
        }
    }

    override fun onCleared() = serp.viewModelScope.cancel()
}

/**
 * The search for the intent's [address]: at that address, unless it is only a default one and
 * [preferExistingLocation] lets the customer's [recent] search take its place; with no address, the
 * recent search; null when neither is known. The point is also the query's coordinates, which tell
 * one search from another.
 */
fun searchFor(address: IntentHandler.Config.DeliveryAddress?, recent: RecentSearch?, preferExistingLocation: Boolean): LocationSearchEvent? {
    val recentSearch = recent?.latitude?.let { lat ->
        recent.longitude?.let { lng ->
            LocationSearchEvent(SearchQuery(postcode = recent.postcode, location = SearchLatLng(lat, lng), coordinates = SearchLatLng(lat, lng), isDelivery = true), source = true, isUserInitiated = false)
        }
    }
    if (address == null || (address.isDefault && preferExistingLocation && recentSearch != null)) return recentSearch
    return LocationSearchEvent(
        SearchQuery(postcode = address.postcode, location = SearchLatLng(address.lat, address.lng), coordinates = SearchLatLng(address.lat, address.lng), isDelivery = true),
        source = false,
        isUserInitiated = true,
    )
}
