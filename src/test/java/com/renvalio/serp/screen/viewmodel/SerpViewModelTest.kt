package com.renvalio.serp.screen.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.restaurant.FacetType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import search.SearchQuery
import serpmodel.SearchLatLng
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class SerpViewModelTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy { ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent }

    private val viewModel by lazy {
        component.viewModelProviders(SavedStateHandle())[SerpViewModel::class.java]!!.get() as SerpViewModel
    }

    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    /** The results once the view model has answered [change]; the server answers while the main looper runs. */
    private fun resultAfter(change: () -> Unit): FilterData {
        val before = viewModel.restaurantsResult.value
        change()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val result = viewModel.restaurantsResult.value
            if (result !== before && result?.status == ResourceState.ResourceStatus.SUCCESS) return result.data!!
        }
        throw AssertionError("no results: ${viewModel.restaurantsResult.value}")
    }

    private fun searchAt(latitude: Double, longitude: Double) = resultAfter {
        viewModel.dispatchUiEvent(LocationSearchEvent(SearchQuery(location = SearchLatLng(latitude, longitude), isDelivery = true), source = true, isUserInitiated = false))
    }

    @Test
    fun theChosenAddressesSearchShowsTheRestaurantsThatDeliverThere() {
        val address = server.state.customer.addresses.first()

        val results = searchAt(address.latitude, address.longitude)

        // Curry Corner is 9 km away and delivers within 5 km only.
        assertEquals(listOf("Pizza Palace", "Burger Barn", "Sakura Sushi"), results.restaurants.map { it.name.value })
        assertEquals(FilterData.UiState.SHOW_ALL_REFINEMENT, results.uiState)
    }

    @Test
    fun aSearchWhereNoRestaurantDeliversGivesTheEmptyState() {
        val results = searchAt(0.0, 0.0)

        assertTrue(results.restaurants.isEmpty())
        assertEquals(FilterData.UiState.HIDE_ALL_REFINEMENT, results.uiState)
    }

    @Test
    fun aCuisineFilterKeepsOnlyItsRestaurants_andClearingItBringsThemBack() {
        val address = server.state.customer.addresses.first()
        searchAt(address.latitude, address.longitude)

        val pizza = resultAfter { viewModel.dispatchUiEvent(ApplicableFilterSelectedEvent("pizza", FacetType.CUISINE, 0)) }
        assertEquals(listOf("Pizza Palace"), pizza.restaurants.map { it.name.value })
        assertEquals(listOf("pizza"), pizza.filters)

        val all = resultAfter { viewModel.dispatchUiEvent(ClearAllFiltersEvent) }
        assertEquals(3, all.restaurants.size)
    }
}
