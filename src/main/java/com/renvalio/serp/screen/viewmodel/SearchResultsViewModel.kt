package com.renvalio.serp.screen.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import search.SearchQuery
import serpmodel.SearchLatLng

/**
 * The search results activity's view model: the intent whose search the results run on [serp], a
 * view model of [newSerp] (the Home tab's), a new one for each new intent as the Home tab has a new
 * one for each serp link. A new intent waits until the last one was handed on.
 */
class SearchResultsViewModel(private val newSerp: () -> SerpViewModel) : ViewModel() {

    private val intent = MutableStateFlow<Intent?>(null)
    private val readyToAcceptNewIntent = MutableStateFlow(false)

    /** The results' view model for the current intent. */
    var serp: SerpViewModel = newSerp()
        private set

    /** The intent that the results search; null until the activity handed one. */
    val intentState: StateFlow<Intent?> = intent.asStateFlow()

    fun isReadyToAcceptNewIntentState(): StateFlow<Boolean> = readyToAcceptNewIntent

    /** Takes [intent] as the activity's first intent (see [onIntent]); later calls do nothing. */
    fun onFirstIntent(intent: Intent) {
        if (this.intent.value == null) onIntent(intent)
    }

    /** The results search what [intent] asks for, after another intent on a new [serp]. */
    fun onIntent(intent: Intent) {
        if (this.intent.value != null) {
            serp.viewModelScope.cancel()
            serp = newSerp()
        }
        this.intent.value = intent
        readyToAcceptNewIntent.value = true
    }

    override fun onCleared() = serp.viewModelScope.cancel()
}

/**
 * The search of the customer's [recent] search; null when it has no point. The point is also the
 * query's coordinates, which tell one search from another.
 */
fun searchFor(recent: RecentSearch?): LocationSearchEvent? {
    val lat = recent?.latitude ?: return null
    val lng = recent.longitude ?: return null
    return LocationSearchEvent(SearchQuery(postcode = recent.postcode, location = SearchLatLng(lat, lng), coordinates = SearchLatLng(lat, lng), isDelivery = true), source = true, isUserInitiated = false)
}
