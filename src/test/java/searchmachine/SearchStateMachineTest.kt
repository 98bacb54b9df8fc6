/*
 * Runs a real SearchStateMachine against the rule's server under Robolectric. machine() builds it
 * from the app component's search services, with every feature flag off and no-op tracking and
 * callbacks. shown() collects viewStates on an IO coroutine while the test thread pumps the main
 * looper, until a state passes the predicate it is given. The tests cover a lat/long search
 * listing partners, an unknown postcode turning into a server error, and a typed dish search
 * bringing suggestions. They require states to arrive in that order: dispatch first, then collect
 * until a matching state.
 */
package searchmachine

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.ErrorSource
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.HttpErrorCode
import app.partnerlist.state.SearchRankingSettings
import app.partnerlist.state.TestPartnersPassphrase
import app.partnerlist.state.TextSearchUserInput
import app.search.state.SearchViewState
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.serp.shared.state.model.VerticalNavigationVariant
import domainsearch.TextSearchChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import optional.Optional
import options.Location
import options.Tenant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import search.performRestaurantSearchApiCallUsingLatLng
import search.performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug
import search.performTextSearchApiCall
import searchcalls.restaurantSearchCall
import searchcalls.restaurantSearchLatLngCall
import searchcalls.suggestionSearchCall
import searchcalls.textSearchCall
import server.ServerRule
import smartsearch.performTenantPromptsConfigCall
import suggestions.performSuggestionSearchApiCall
import tracking.Tracking

@RunWith(AndroidJUnit4::class)
class SearchStateMachineTest {

    /**
     * The rule's server state supplies the customer address the searches use and the partners
     * expected back.
     */
    @get:Rule
    val server = ServerRule()

    /**
     * Everything except the location is fixed, so each test only varies where the search points.
     */
    private fun machine(location: Location): SearchStateMachine {
        // The services are the app component's own, not fakes, so the expected results are
        // whatever the rule's server returns.
        val search = (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent).search
        // Every boolean flag is false, so no optional feature changes the outcome.
        val flags = FeatureFlags(
            TestPartnersPassphrase(""), VerticalNavigationVariant.CONTROL, SearchRankingSettings(0),
            false, false, false, false, false, false, false, false, false, false, false,
        )
        // The call wrappers bind the real API functions to the component's services, with "device"
        // and false as their remaining arguments.
        return SearchStateMachine(
            location, FormattedSearchAddress("Home"), DeliveryCollectionToggleMode.DELIVERY, Optional.NONE, Tenant("uk"),
            AppLanguage("en"), flags, BuildType.RELEASE, Optional.NONE, Optional.NONE,
            restaurantSearchCall(::performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug, search.restaurantSearchService, "device", false),
            restaurantSearchLatLngCall(::performRestaurantSearchApiCallUsingLatLng, search.restaurantSearchService, "device", false),
            textSearchCall(::performTextSearchApiCall, search.dishSearchService) { emptyList() },
            suggestionSearchCall(::performSuggestionSearchApiCall, search.dishSearchSuggestionsService),
            {}, Tracking({}, {}, {}, {}, { _, _, _, _, _ -> }, {}, {}, {}), { flowOf(AppLanguage("en")) },
            ::performTenantPromptsConfigCall, { emptyList() }, { emptyMap() },
        )
    }

    /** Retrofit answers on the main looper: keep it running until the search has been shown. */
    private fun shown(machine: SearchStateMachine, until: (SearchViewState) -> Boolean = { it !is SearchViewState.Loading }): SearchViewState {
        // Collecting off the main thread lets this thread drive the looper; first(until) ends at
        // the first state the predicate accepts.
        val result = CoroutineScope(Dispatchers.IO).async { machine.viewStates().first(until) }
        // Polls in 10 ms steps with no timeout, so a state that never matches keeps the test
        // running.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        return runBlocking { result.await() }
    }

    @Test
    fun theMachinesSearchListsTheRestaurantsThatDeliverToTheAddress() {
        // Searching at the first saved address's own coordinates.
        val address = server.state.customer.addresses.first()
        val content = shown(machine(Location.LatLng(address.latitude, address.longitude))) as SearchViewState.ShowContent
        // The names are compared as an ordered list, so the machine must keep the order the
        // partners arrive in.
        assertEquals(listOf("Pizza Palace", "Burger Barn", "Sakura Sushi"), content.selectedPartners.map { it.name.value })
    }

    @Test
    fun anUnknownPostcodeShowsTheServersError() {
        // ZZ9 9ZZ is not a known postcode, so the search fails.
        val error = shown(machine(Location.PostalCode("ZZ9 9ZZ"))) as SearchViewState.ShowError
        assertEquals(ErrorSource.SERVER, error.errorType)
        // The HTTP 400 is kept as the error's code.
        assertEquals(Optional.Some(HttpErrorCode(400)), error.httpErrorCode)
    }

    @Test
    fun whatIsTypedInTheDishSearchBringsItsSuggestions() {
        val address = server.state.customer.addresses.first()
        val machine = machine(Location.LatLng(address.latitude, address.longitude))
        // The text change is dispatched before any collection, and the resulting state must still
        // be visible to the collection that follows.
        runBlocking { machine.dispatch(TextSearchChanged(TextSearchUserInput("barn"))) }
        // Earlier ShowContent states without active suggestions are skipped; collection ends only
        // at the first state whose suggestions are activated.
        val content = shown(machine) { it is SearchViewState.ShowContent && it.textSearchSuggestionsData.textSearchSuggestionsActivated } as SearchViewState.ShowContent
        // "barn" brings exactly one suggestion.
        assertEquals(listOf("Burger Barn"), content.textSearchSuggestionsData.textSearchSuggestions.map { it.name })
    }
}
