package app.serp.inputprocessor

import android.content.Intent
import app.analytics.Analytics
import app.brand.CountryCode
import app.recentsearch.GetMostRecentSearchUseCase
import app.serp.intent.IntentQueryExtractor
import app.serp.uievent.ClearSearchResults
import app.serp.uievent.ScreenResumed
import app.serp.uievent.SearchQuery
import app.serp.uievent.SerpTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER
import app.serp.uievent.SerpTimer.FIRST_RESTAURANT_CARD_TIMER
import app.serp.uievent.StartNewSearch
import app.serp.uievent.StartTimers
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlin.collections.listOf
import search.searchForRestaurants

interface SearchResultsInputProcessor : Resource {
  val viewModel: SerpViewModel
  val isSearchPending: Boolean
  val analytics: Analytics
  val isFirstLaunch: Boolean
  val trackingData: CountryCode
  val locationRepository: GetMostRecentSearchUseCase
  val hasLocation: Boolean

  fun onScreenResumed() {
    viewModel.dispatchUiEvent(ScreenResumed)
  }

  /**
   * Extracts the [SearchQuery] from the [Intent] and refreshes the restaurants to display.
   */
  suspend fun onNewIntent(intent: Intent) {
    // Timers start before the search events are dispatched, so they cover the whole new search.
    viewModel.dispatchUiEvent(
      StartTimers(
        listOf(
          FIRST_RESTAURANT_CARD_TIMER,
          FIRST_CAROUSEL_CUISINE_FILTER_TIMER
        )
      )
    )
    viewModel.dispatchUiEvent(StartNewSearch)
    // Old results are cleared before the new search begins.
    viewModel.dispatchUiEvent(ClearSearchResults)

    // previousQuery is read after ClearSearchResults has been dispatched; it is null when
    // restaurantsResult has no value or no data.
    searchForRestaurants(
      hasLocation = hasLocation,
      viewModel = viewModel,
      query = IntentQueryExtractor.extract(intent),
      isSearchPending = isSearchPending,
      analytics = analytics,
      locationRepository = locationRepository,
      previousQuery = viewModel.restaurantsResult.value?.data?.searchQuery,
      trackingData = trackingData,
      intent = intent,
      isFirstLaunch = isFirstLaunch
    )
  }
}
