/*
 * Decides which search the results screen starts with and sends it to the view model.
 * searchForRestaurants picks a source: the view model's query, the launching intent or the most
 * recent stored search. It resolves an address from that source and dispatches it as an address
 * event when one is found. Then it builds and dispatches either a dish-search deeplink event or a
 * location search event. Stored-search formatting and mapping reach the helpers as bound
 * no-argument functions, so they run only on the branches that call them.
 */
package search

import android.content.Intent
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import com.renvalio.serp.screen.viewmodel.searchFor
import app.brand.CountryCode
import dishsearch.DishSearchFeatureHandler
import com.renvalio.serp.screen.viewmodel.SearchAddressEvent as ItemModifier
import com.renvalio.serp.screen.viewmodel.DishSearchDeeplinkEvent as PieTokens
import com.renvalio.serp.screen.viewmodel.SerpEvent as RadioState
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent as RestaurantsSearchState
import addressformat.toFormattedAddress as formatAddress
import recentsearch.GetMostRecentSearchUseCase
import util.bindArgument
import util.bindArguments

/**
 * Returns null when there is no stored search, which lets resolveSearchAddress fall back to the
 * intent's address.
 */
private fun getAddressFromRecentSearch(
    recentSearch: RecentSearch?,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
): String? = recentSearch?.let { it.formatAddress(countryCode, isDisplayLinesEnabled) }

/**
 * Builds the query from the stored search and replaces its address with that search's display
 * line.
 */
private fun getSearchQueryFromRecentSearch(recentSearch: RecentSearch?): SearchQuery? =
    searchFor(recentSearch)?.searchQuery?.copy(address = recentSearch?.displayLine)

// Prefers the view model's query, then an intent carrying a location or text, else the stored search.
private fun resolveSearchQuerySource(
    searchQueryFromViewModel: SearchQuery?,
    searchQueryFromIntent: SearchQuery,
): SearchQuerySource =
    when {
        searchQueryFromViewModel != null -> SearchQuerySource.ViewModel
        // For example, an intent with empty text and null coordinates falls through to RoomDb.
        searchQueryFromIntent.coordinates != null ||
            searchQueryFromIntent.query.isNotEmpty() -> SearchQuerySource.Intent
        else -> SearchQuerySource.RoomDb
    }

// Keeps the intent's query but takes the search text, location and address from the stored search.
fun mergeIntentQueryWithRoomDb(
    searchQueryFromIntent: SearchQuery,
    searchQueryFromRoomDb: () -> SearchQuery?,
): SearchQuery {
    // Without a stored search, the intent's query is used unchanged.
    val roomQuery = searchQueryFromRoomDb() ?: return searchQueryFromIntent

    // The stored values replace the intent's even where the stored search lacks them, so these
    // always come from the same search (the point searched, coordinates, with its location).
    return searchQueryFromIntent.copy(
        query = roomQuery.query,
        location = roomQuery.location,
        coordinates = roomQuery.coordinates,
        address = roomQuery.address,
    )
}

/**
 * An intent without this extra counts as not launched from a deeplink, and the same default
 * applies to the onboarding extra below.
 */
private fun isIntentFromDeeplink(intent: Intent): Boolean =
    intent.getBooleanExtra(
        "com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK",
        false,
    )

private fun isIntentFromOnboarding(intent: Intent): Boolean =
    intent.getBooleanExtra(
        "com.renvalio.app.extras.LAUNCHED_FROM_ONBOARDING",
        false,
    )

/**
 * Returns the address to dispatch before the search starts, or null when no address event should
 * be sent. The stored address is computed only on branches that call addressFromRoomDb.
 */
fun resolveSearchAddress(
    searchQuerySource: SearchQuerySource,
    searchQueryFromIntent: SearchQuery,
    isSerpLinkingPreferExistingLocationFeatureEnabled: Boolean,
    addressFromRoomDb: () -> String?,
): String? =
    when (searchQuerySource) {
        // The view model already holds its query, so no address is resolved and no address event
        // follows.
        SearchQuerySource.ViewModel -> null
        SearchQuerySource.Intent -> {
            when {
                // A restored location takes only the stored address, with no fallback, so a
                // missing stored search yields null.
                searchQueryFromIntent.isLocationRestored -> {
                    addressFromRoomDb()
                }
                // With the flag on, a preferred location lets the stored address win. If a stored
                // search exists, its address is used; if not, the intent's address is used.
                searchQueryFromIntent.hasPreferredLocation() &&
                    isSerpLinkingPreferExistingLocationFeatureEnabled -> {
                    addressFromRoomDb()
                        ?: searchQueryFromIntent.address
                }
                else -> {
                    searchQueryFromIntent.address
                }
            }
        }
        SearchQuerySource.RoomDb -> {
            // The stored address is used when present, else the intent's address.
            addressFromRoomDb() ?: searchQueryFromIntent.address
        }
    }

/**
 * Builds the event that starts the search. The stored query is read only for RoomDb, or for Intent
 * with a preferred location and the flag on. The two intent checks are read only when a location
 * search is built.
 */
fun createSearchState(
    isDishSearchFeatureEnabled: Boolean,
    isSerpLinkingPreferExistingLocationFeatureEnabled: Boolean,
    isTabletMode: Boolean,
    searchQuerySource: SearchQuerySource,
    searchQueryFromViewModel: SearchQuery?,
    searchQueryFromIntent: SearchQuery,
    searchQueryFromRoomDb: () -> SearchQuery?,
    isFromDeeplink: () -> Boolean,
    isFromOnboarding: () -> Boolean,
): RadioState {
    val initialQuery =
        when (searchQuerySource) {
            SearchQuerySource.ViewModel -> searchQueryFromViewModel
            SearchQuerySource.Intent -> {
                if (searchQueryFromIntent.hasPreferredLocation() &&
                    isSerpLinkingPreferExistingLocationFeatureEnabled
                ) {
                    // This matches the preferred-location branch of resolveSearchAddress, so the
                    // query and the dispatched address both come from the stored search when one
                    // exists.
                    mergeIntentQueryWithRoomDb(
                        searchQueryFromIntent = searchQueryFromIntent,
                        searchQueryFromRoomDb = searchQueryFromRoomDb,
                    )
                } else {
                    searchQueryFromIntent
                }
            }
            SearchQuerySource.RoomDb -> searchQueryFromRoomDb()
        }

    // A null from the view model or the stored search falls back to the intent's query, so an
    // event always gets a query.
    val resolvedQuery = initialQuery ?: searchQueryFromIntent
    // The dish deeplink event is chosen only off tablet, with the feature on and a non-empty dish
    // query. Otherwise a location search is built.
    return if (isDishSearchFeatureEnabled && !isTabletMode && !resolvedQuery.dishSearchQuery.isNullOrEmpty()) {
        PieTokens(query = resolvedQuery)
    } else {
        RestaurantsSearchState(
            searchQuery = resolvedQuery,
            isUserInitiated = isFromDeeplink(),
            source = isFromOnboarding(),
        )
    }
}

/**
 * A non-null currentlyStoredSearchQuery makes ViewModel the source, and then no address event is
 * sent.
 */
suspend fun searchForRestaurants(
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    searchQuery: SearchQuery,
    isSerpLinkingPreferExistingLocationFeatureEnabled: Boolean,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    currentlyStoredSearchQuery: SearchQuery?,
    countryCode: CountryCode,
    intent: Intent,
    isDisplayLinesEnabled: Boolean,
) {
    val searchQuerySource =
        resolveSearchQuerySource(
            searchQueryFromViewModel = currentlyStoredSearchQuery,
            searchQueryFromIntent = searchQuery,
        )

    // getMostRecentSearchUseCase() is invoked here, while the argument is built, whatever the
    // source; only the formatting is deferred.
    resolveSearchAddress(
        searchQuerySource = searchQuerySource,
        searchQueryFromIntent = searchQuery,
        isSerpLinkingPreferExistingLocationFeatureEnabled = isSerpLinkingPreferExistingLocationFeatureEnabled,
        addressFromRoomDb =
            ::getAddressFromRecentSearch.bindArguments(
                getMostRecentSearchUseCase(),
                countryCode,
                isDisplayLinesEnabled,
            ),
    )?.let { address ->
        viewModel.dispatchUiEvent(ItemModifier(address))
    }

    val isDishSearchFeatureEnabled = dishSearchFeatureHandler.isEnabled()

    // Any address event is dispatched before this search event. The most recent search is fetched
    // a second time to bind the stored-query function.
    viewModel.dispatchUiEvent(
        createSearchState(
            isDishSearchFeatureEnabled = isDishSearchFeatureEnabled,
            isSerpLinkingPreferExistingLocationFeatureEnabled = isSerpLinkingPreferExistingLocationFeatureEnabled,
            isTabletMode = tabletMode,
            searchQuerySource = searchQuerySource,
            searchQueryFromViewModel = currentlyStoredSearchQuery,
            searchQueryFromIntent = searchQuery,
            searchQueryFromRoomDb =
                ::getSearchQueryFromRecentSearch.bindArgument(
                    getMostRecentSearchUseCase(),
                ),
            isFromDeeplink = ::isIntentFromDeeplink.bindArgument(intent),
            isFromOnboarding = ::isIntentFromOnboarding.bindArgument(intent),
        ),
    )
}
