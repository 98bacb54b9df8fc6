/*
 * Drives the search results view model from the application component with UI events and reads the
 * restaurant names it publishes. A location search first loads the list from the ServerRule
 * server. Each text change after that is checked through namesAfter, which waits for a new
 * successful result. The expected names depend on the three restaurants the server returns for the
 * customer's first address.
 */
package app.search.filter

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.SearchTextChangedEvent
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import search.SearchQuery
import serpmodel.SearchLatLng
import server.ServerRule

/** The search results' text filter: the component's view model narrows the server's answer by name or cuisine. */
@RunWith(AndroidJUnit4::class)
class RestaurantSearchFilterTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Built on first use inside a test; the !! fails if the component has no provider registered
     * for SerpViewModel.
     */
    private val viewModel by lazy {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        component.viewModelProviders(SavedStateHandle())[SerpViewModel::class.java]!!.get() as SerpViewModel
    }

    /**
     * Runs any tasks still queued on the main looper after each test.
     */
    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps the current result, applies the change, then advances the main looper in 10 ms steps
     * for up to 60 seconds. It waits until a different result object arrives with SUCCESS status;
     * a loading state or the old result does not count. When time runs out, it throws with the
     * last value.
     */
    private fun namesAfter(change: () -> Unit): List<String> {
        val before = viewModel.restaurantsResult.value
        change()
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val result = viewModel.restaurantsResult.value
            if (result !== before && result?.status == ResourceState.ResourceStatus.SUCCESS) return result.data!!.restaurants.map { it.name.value }
        }
        throw AssertionError("no results: ${viewModel.restaurantsResult.value}")
    }

    @Test
    fun typedTextKeepsTheRestaurantsWhoseNameOrCuisineHoldsIt_once() {
        val home = server.state.customer.addresses.first()
        // The first load's names are discarded; the load only gives the later text changes a list
        // to filter.
        namesAfter { viewModel.dispatchUiEvent(LocationSearchEvent(SearchQuery(location = SearchLatLng(home.latitude, home.longitude), isDelivery = true), source = true, isUserInitiated = false)) }

        // By name, in any case.
        assertEquals(listOf("Pizza Palace"), namesAfter { viewModel.dispatchUiEvent(SearchTextChangedEvent("PIZ")) })
        // By cuisine only: Sakura Sushi is japanese.
        assertEquals(listOf("Sakura Sushi"), namesAfter { viewModel.dispatchUiEvent(SearchTextChangedEvent("japan")) })
        // Pizza Palace holds "ita" in its cuisine and nowhere else; Burger Barn nowhere.
        assertEquals(listOf("Pizza Palace"), namesAfter { viewModel.dispatchUiEvent(SearchTextChangedEvent("ital")) })
        // Blank text trims to nothing and matches them all; cleared text keeps them all.
        assertEquals(3, namesAfter { viewModel.dispatchUiEvent(SearchTextChangedEvent("  ")) }.size)
        // Narrowing again after the blank text means the next step clears the filter starting from
        // a filtered list.
        assertEquals(listOf("Sakura Sushi"), namesAfter { viewModel.dispatchUiEvent(SearchTextChangedEvent("japan")) })
        assertEquals(3, namesAfter { viewModel.dispatchUiEvent(SearchTextChangedEvent("")) }.size)
    }
}
