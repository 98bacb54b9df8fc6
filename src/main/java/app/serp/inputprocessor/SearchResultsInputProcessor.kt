/*
 * Turns screen signals into SerpViewModel UI events and, for a new Intent, starts a fresh
 * restaurant search. onNewIntent first dispatches timer, new-search and clear events in a fixed
 * order. It then hands searchForRestaurants the query extracted from the intent, along with the
 * injected flags, country code and collaborators.
 */
package app.serp.inputprocessor

import android.content.Intent
import app.brand.CountryCode
import recentsearch.GetMostRecentSearchUseCase
import dishsearch.DishSearchFeatureHandler
import app.serp.intent.IntentQueryExtractor
import app.serp.uievent.ClearSearchResults
import app.serp.uievent.ScreenResumed
import search.SearchQuery
import app.serp.uievent.SerpTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER
import app.serp.uievent.SerpTimer.FIRST_RESTAURANT_CARD_TIMER
import app.serp.uievent.StartNewSearch
import app.serp.uievent.StartTimers
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlin.collections.listOf
import search.searchForRestaurants

interface SearchResultsInputProcessor : Resource {
  val viewModel: SerpViewModel
  val isPreferExistingLocationEnabled: Boolean
  val dishSearchFeatureHandler: DishSearchFeatureHandler
  val isDisplayLinesEnabled: Boolean
  val countryCode: CountryCode
  val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
  val isTabletMode: Boolean

  /**
   * Only forwards the resume signal to the view model, and no search is started here.
   */
  fun onScreenResumed() {
    viewModel.dispatchUiEvent(ScreenResumed)
  }

  /**
   * Extracts the [SearchQuery] from the [Intent] and refreshes the restaurants to display.
   */
  suspend fun onNewIntent(intent: Intent) {
    // Both timers are started before the new-search and clear events and before the search call,
    // so they run across all of that work.
    viewModel.dispatchUiEvent(
      StartTimers(
        listOf(
          FIRST_RESTAURANT_CARD_TIMER,
          FIRST_CAROUSEL_CUISINE_FILTER_TIMER
        )
      )
    )
    // StartNewSearch always precedes ClearSearchResults, and both are dispatched before
    // searchForRestaurants runs.
    viewModel.dispatchUiEvent(StartNewSearch)
    viewModel.dispatchUiEvent(ClearSearchResults)

    searchForRestaurants(
      tabletMode = isTabletMode,
      viewModel = viewModel,
      searchQuery = IntentQueryExtractor.extract(intent),
      isSerpLinkingPreferExistingLocationFeatureEnabled = isPreferExistingLocationEnabled,
      dishSearchFeatureHandler = dishSearchFeatureHandler,
      getMostRecentSearchUseCase = getMostRecentSearchUseCase,
      currentlyStoredSearchQuery = viewModel.restaurantsResult.value?.data?.searchQuery,
      countryCode = countryCode,
      intent = intent,
      isDisplayLinesEnabled = isDisplayLinesEnabled
    )
  }
}
