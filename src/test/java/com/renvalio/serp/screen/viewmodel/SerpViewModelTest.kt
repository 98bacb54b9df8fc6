/*
 * Drives SerpViewModel, made through the app component's view model providers with an empty
 * SavedStateHandle, by dispatching UI events and reading restaurantsResult and
 * dishSearchSuggestionsState while ServerRule answers. resultAfter and awaitValue poll for up to
 * 60 s, idling the main looper in 10 ms steps, because the view model gets the server's answers
 * only as the looper runs. Most tests search the customer's first address and then apply a filter,
 * a dish search, typed input or a tooltip tap on top of it. The last test uses an AppLocaleManager
 * on its own.
 */
package com.renvalio.serp.screen.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.restaurant.FacetType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import java.util.Locale
import locale.AppLocaleManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import search.SearchQuery
import serpmodel.DishSearchEvent
import serpmodel.DishSearchQuerySource
import serpmodel.SearchLatLng
import server.ServerRule
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import kotlinx.coroutines.runBlocking
import locationtypes.RecentSearchType
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory.CUISINE
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory.DISH
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory.RESTAURANT
import either.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(AndroidJUnit4::class)
class SerpViewModelTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so the component and view model are made on first use inside a test; JUnit makes a new
     * test instance per method, so each test gets its own view model.
     */
    private val component by lazy { ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent }

    private val viewModel by lazy {
        // The !! fails the test if no provider is registered for SerpViewModel.
        component.viewModelProviders(SavedStateHandle())[SerpViewModel::class.java]!!.get() as SerpViewModel
    }

    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    /** The results once the view model has answered [change]; the server answers while the main looper runs. */
    private fun resultAfter(until: (FilterData) -> Boolean = { true }, change: () -> Unit): FilterData {
        // The value from before the change is kept so an old result is not taken as the answer;
        // the check below compares by identity.
        val before = viewModel.restaurantsResult.value
        change()
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val result = viewModel.restaurantsResult.value
            // Only a new object with SUCCESS status that also passes until is accepted; a LOADING
            // value or the earlier SUCCESS is skipped. data!! assumes a successful result always
            // has data.
            if (result !== before && result?.status == ResourceState.ResourceStatus.SUCCESS && until(result.data!!)) return result.data!!
        }
        // The last value goes into the message, showing whether the search ended in loading, error
        // or an unmatched success.
        throw AssertionError("no results: ${viewModel.restaurantsResult.value}")
    }

    /**
     * Every test's first search is a delivery search at the given point, marked as not started by
     * the user.
     */
    private fun searchAt(latitude: Double, longitude: Double) = resultAfter {
        viewModel.dispatchUiEvent(LocationSearchEvent(SearchQuery(location = SearchLatLng(latitude, longitude), isDelivery = true), source = true, isUserInitiated = false))
    }

    @Test
    fun theChosenAddressesSearchShowsTheRestaurantsThatDeliverThere() {
        val address = server.state.customer.addresses.first()

        val results = searchAt(address.latitude, address.longitude)

        // Curry Corner is 9 km away and delivers within 5 km only.
        assertEquals(listOf("Pizza Palace", "Burger Barn", "Sakura Sushi"), results.restaurants.map { it.name.value })
        // With restaurants found the refinements are shown; the empty search below expects
        // HIDE_ALL_REFINEMENT.
        assertEquals(FilterData.UiState.SHOW_ALL_REFINEMENT, results.uiState)
    }

    @Test
    fun aSearchWhereNoRestaurantDeliversGivesTheEmptyState() {
        // No restaurant delivers at 0, 0, so the result is empty.
        val results = searchAt(0.0, 0.0)

        assertTrue(results.restaurants.isEmpty())
        assertEquals(FilterData.UiState.HIDE_ALL_REFINEMENT, results.uiState)
    }

    @Test
    fun aSearchThatCannotReachTheServerGivesTheNetworkError() {
        val address = server.state.customer.addresses.first()
        // Stopping the server before the event makes the fetch fail at the network.
        server.server.stop()

        viewModel.dispatchUiEvent(LocationSearchEvent(SearchQuery(location = SearchLatLng(address.latitude, address.longitude), isDelivery = true), source = true, isUserInitiated = false))

        // awaitValue is used here because resultAfter accepts only SUCCESS results.
        val result = awaitValue { viewModel.restaurantsResult.value?.takeIf { it.status == ResourceState.ResourceStatus.ERROR } }
        assertEquals(ResourceState.ErrorType.NETWORK, result.errorType)
    }

    @Test
    fun aCuisineFilterKeepsOnlyItsRestaurants_andClearingItBringsThemBack() {
        val address = server.state.customer.addresses.first()
        searchAt(address.latitude, address.longitude)

        val pizza = resultAfter { viewModel.dispatchUiEvent(ApplicableFilterSelectedEvent("pizza", FacetType.CUISINE, 0)) }
        assertEquals(listOf("Pizza Palace"), pizza.restaurants.map { it.name.value })
        assertEquals(listOf("pizza"), pizza.filters)

        // Clearing all filters brings the three restaurants of the first search back.
        val all = resultAfter { viewModel.dispatchUiEvent(ClearAllFiltersEvent) }
        assertEquals(3, all.restaurants.size)
    }

    @Test
    fun aDishSearchListsOnlyTheRestaurantsWithTheDish() {
        val address = server.state.customer.addresses.first()
        searchAt(address.latitude, address.longitude)

        // The until check skips a successful result that does not yet carry the dish query.
        val burgers = resultAfter({ it.dishSearchQuery == "Burger" }) { viewModel.dispatchUiEvent(DishSearchEvent("Burger", DishSearchQuerySource.USER_INPUT)) }

        assertEquals(listOf("Burger Barn"), burgers.restaurants.map { it.name.value })
        // The card's matching products are listed from the dish search, two for Burger Barn.
        assertEquals(listOf("Classic burger", "Veggie burger"), burgers.restaurants.single().textSearchProducts.map { it.fullName.value })
    }

    @Test
    fun typingADishGivesTheServersSuggestionsNearTheSearch() {
        val address = server.state.customer.addresses.first()
        searchAt(address.latitude, address.longitude)
        // A collector keeps the suggestions state subscribed while the events run; it is cancelled
        // once the state has been read.
        val collecting = CoroutineScope(Dispatchers.Main).launch { viewModel.dishSearchSuggestionsState.collect {} }

        // Focus is given before the typing, and the state read below is expected to report it.
        viewModel.dispatchUiEvent(DishSuggestionsFocusEvent(hasFocus = true))
        viewModel.dispatchUiEvent(DishSearchSuggestionsEvent("burg", showSuggestions = true))
        // Waits for a Right response with at least one suggestion, skipping states where the
        // response is still missing, failed or empty.
        val state = awaitValue { viewModel.dishSearchSuggestionsState.value?.takeIf { (it.suggestionResponse as? Either.Right)?.value?.suggestions.orEmpty().isNotEmpty() } }
        collecting.cancel()

        assertEquals("burg", state.dishSearchUserInput)
        assertTrue(state.dishSuggestionsSearchHasFocus)
        // The expected order puts dishes first, then the restaurant, then the cuisine.
        assertEquals(
            listOf("Classic burger" to DISH, "Veggie burger" to DISH, "Burger Barn" to RESTAURANT, "Burgers" to CUISINE),
            (state.suggestionResponse as Either.Right).value.suggestions.map { it.name to it.category },
        )
    }

    @Test
    fun takingTheNearbyAddressOfTheTooltipKeepsItAmongTheRecentSearchesAndShowsItAsTheAddress() {
        val address = server.state.customer.addresses.first()
        // A recent search at the address's own coordinates, with line1 "Nearby", is offered as the
        // nearby candidate.
        val nearby = RecentSearch(line1 = "Nearby", postcode = address.postcode, latitude = address.latitude, longitude = address.longitude, searchType = RecentSearchType.POSTCODE)
        // The search itself is at 0, 0 and carries the tooltip kind and the candidate for the tap
        // that follows.
        resultAfter {
            viewModel.dispatchUiEvent(
                LocationSearchEvent(
                    SearchQuery(location = SearchLatLng(0.0, 0.0), isDelivery = true, tooltipKind = TooltipKind.NEARBY_ADDRESS_CANDIDATE, recentSearch = nearby),
                    source = true, isUserInitiated = false,
                ),
            )
        }

        viewModel.dispatchUiEvent(ProximityWarningTapEvent(TooltipKind.NEARBY_ADDRESS_CANDIDATE))

        // getSearches is read blocking on each poll until the repository holds at least one entry.
        val kept = awaitValue { runBlocking { component.location.recentSearches.getSearches() }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Nearby"), kept.map { it.line1 })
        // The shown address is expected to be the candidate's line1 followed by its postcode.
        assertEquals("Nearby, N1 2NQ", awaitValue { viewModel.restaurantsResult.value?.data?.searchAddress?.takeIf { it.startsWith("Nearby") } })
    }

    @Test
    fun aLanguageChangeAfterTheLocaleManagerIsMadeIsTheSearchesLanguageAndReachesItsObserver() {
        val manager = AppLocaleManager()
        val changes = mutableListOf<Locale>()
        // Unconfined starts the collector at once in the calling thread, so it is subscribed
        // before the default locale changes.
        val observer = CoroutineScope(Dispatchers.Unconfined).launch { manager.observeLocaleChanges().collect { changes += it.language.locale } }
        val before = Locale.getDefault()
        // The finally block restores the default locale and cancels the collector, so later tests
        // keep the JVM's original locale.
        try {
            Locale.setDefault(Locale.GERMANY)

            assertEquals(Locale.GERMANY, manager.getLocale().language.locale)
            // The list holds only GERMANY, so the flow is expected to emit the change and not an
            // earlier value.
            assertEquals(listOf(Locale.GERMANY), changes)
        } finally {
            Locale.setDefault(before)
            observer.cancel()
        }
    }

    /**
     * Returns the first non-null value of the lambda, idling the main looper and then sleeping 5
     * ms per round so work on other threads can progress; fails after 60 s.
     */
    private fun <T : Any> awaitValue(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no value")
    }
}
