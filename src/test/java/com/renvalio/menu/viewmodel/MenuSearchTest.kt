/*
 * Checks the menu search against the ServerRule's menu. A query is dispatched to a MenuViewModel,
 * which publishes a DisplaySearchViewState, and MenuSearchViewBinder then tells a recording Screen
 * what to show. Most tests call searched, which dispatches a query and drains the main looper
 * before reading the state. One test instead inflates the search fragment's layout so that typing
 * in its field dispatches the queries. Another reads the view-menu analytics data that the same
 * menu load produces.
 */
package com.renvalio.menu.viewmodel

import server.await
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import databinding.FragmentMenuSearchBinding
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.DisplaySearchViewState
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.MenuItem2
import app.basket.SearchType
import app.basket.event.SearchQueryEvent
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import menumodel.DisplaySearchItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import viewbinders.MenuSearchView
import viewbinders.MenuSearchViewBinder

@RunWith(AndroidJUnit4::class)
class MenuSearchTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * idle runs every main-looper task already due without moving the clock, so the state is read
     * after the query's work. The !! fails if no state was published.
     */
    private fun searched(viewModel: MenuViewModel, text: String): DisplaySearchViewState {
        viewModel.dispatchUiEvent(SearchQueryEvent(text))
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.displaySearchItemsData.value!!
    }

    /** What the search screen is told to show. */
    private class Screen(private val binding: FragmentMenuSearchBinding? = null) : MenuSearchView {
        /**
         * Names of the items currently shown: cleared by clearSearchResults and appended to by
         * showSearchResults.
         */
        val shown = mutableListOf<String>()
        /**
         * Reflects the last empty-state call: true after showEmptyState, false after
         * hideEmptyState.
         */
        var empty = false
        override fun hideErrorView() = Unit
        override fun clearSearchResults() = shown.clear()
        override fun showSearchResults(displayItems: List<DisplaySearchItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean) {
            // Each displayed item is cast to MenuItem2, so any other kind of search item fails the
            // test with a ClassCastException.
            shown += displayItems.map { (it as MenuItem2).name }
        }
        /**
         * With a binding it also sets the visibility of the inflated layout's empty-state
         * container; with none, only the flag changes.
         */
        override fun hideEmptyState() { empty = false; binding?.emptyState?.emptyStateContainer?.visibility = View.GONE }
        override fun showEmptyState() { empty = true; binding?.emptyState?.emptyStateContainer?.visibility = View.VISIBLE }
        override fun showErrorView() = Unit
        override fun popToRootFragment() = Unit
    }

    private fun pizzaPalace(): MenuViewModel {
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        // await polls every 10 ms until the menu is set.
        await { while (viewModel.displayMenuValue == null) kotlinx.coroutines.delay(10) }
        return viewModel
    }

    @Test
    fun typingADishNameShowsThatItemOfTheServersMenu() {
        val viewModel = pizzaPalace()
        // Keeps the search LiveData observed so that its value is published.
        viewModel.displaySearchItemsData.observeForever { }
        val screen = Screen()
        val binder = MenuSearchViewBinder(screen)

        // Only Margherita holds margh.
        binder.bind(searched(viewModel, "margh"))
        assertEquals(listOf("Margherita"), screen.shown)

        // Case is ignored; every item shown holds the text.
        binder.bind(searched(viewModel, " PIZZA "))
        // The capitals and surrounding spaces must not stop Margherita from being found, and the
        // message prints the shown names if it is not.
        assertTrue(screen.shown.toString(), "Margherita" in screen.shown)

        // One character is too short to search: nothing shown, no empty state.
        binder.bind(searched(viewModel, "m"))
        assertEquals(DisplaySearchViewState.EmptyResultsState, viewModel.displaySearchItemsData.value)
        // shown being empty after the earlier results means the binder cleared them for this
        // state.
        assertTrue(screen.shown.isEmpty() && !screen.empty)

        // Text no item holds: the empty state.
        binder.bind(searched(viewModel, "zzqx"))
        assertTrue(screen.shown.isEmpty() && screen.empty)
    }

    /** Not a search: the view-menu data that the same load gives, by DomainMenuMapper's status rule. */
    @Test
    fun theViewMenuDataCallsAClosedRestaurantOffline() {
        // Each call builds a fresh view model, so each restaurant's load posts its own data.
        // getContentIfNotHandled marks the event handled, and its !! would fail on a second read.
        fun status(seoName: String): String {
            val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
            viewModel.showMenu(seoName, LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
            await { while (viewModel.displayAnalyticsViewMenuData.value == null) kotlinx.coroutines.delay(10) }
            return viewModel.displayAnalyticsViewMenuData.value!!.getContentIfNotHandled()!!.trackingData.openStatus
        }
        assertEquals("offline", status("curry-corner-brixton"))
        assertEquals("open", status("pizza-palace-islington"))
    }

    @Test
    fun anItemWithNoDescriptionIsFoundByItsOtherFieldsOnly() {
        val viewModel = pizzaPalace()
        viewModel.displaySearchItemsData.observeForever { }
        val menu = viewModel.displayMenuValue!!
        // The loaded menu is replaced directly in displayMenuData, with cola's list items copied
        // without a description. The cast fails if that entry holds any other kind of item.
        viewModel.displayMenuData.value = menu.copy(items = menu.items.mapValues { (id, items) ->
            if (id == "10001-cola") items.map { (it as MenuItem2.ShowcaseItem.GridOrListItem.ListItem).copy(description = null) } else items
        })
        // margh still finds only Margherita, so the missing description neither breaks the search
        // nor adds a match.
        val found = searched(viewModel, "margh") as DisplaySearchViewState.ResultsState
        assertEquals(listOf("Margherita"), found.displayItems.items.map { (it as MenuItem2).name })
        // Cola is found through its name alone.
        val byName = searched(viewModel, "cola") as DisplaySearchViewState.ResultsState
        assertEquals(listOf("Cola"), byName.displayItems.items.map { (it as MenuItem2).name })
    }

    @Test
    fun theSearchScreensFieldSearchesAsItIsTypedAndShowsTheEmptyStateWhenNothingMatches() {
        val viewModel = pizzaPalace()
        // The layout holds an AppCompat SearchView, so it is inflated with the application context
        // wrapped in an AppCompat theme.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val binding = FragmentMenuSearchBinding.inflate(LayoutInflater.from(context), null, false)
        val screen = Screen(binding)
        // Each published state is bound by a new binder to the Screen that holds the inflated
        // layout.
        viewModel.displaySearchItemsData.observeForever { MenuSearchViewBinder(screen).bind(it) }
        // As the search screen listens to its field.
        binding.searchToolbar.searchOverlay.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.dispatchUiEvent(SearchQueryEvent(newText))
                return true
            }
            override fun onQueryTextSubmit(query: String) = true
        })

        // The test expects the overlay's setQuery to reach the listener above, so each text set
        // becomes a dispatched query.
        binding.searchToolbar.searchOverlay.setQuery("Margherita", false)
        // Runs the query's posted main-thread work before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Margherita"), screen.shown)
        assertEquals(View.GONE, binding.emptyState.emptyStateContainer.visibility)

        binding.searchToolbar.searchOverlay.setQuery("zzqx", false)
        shadowOf(Looper.getMainLooper()).idle()
        // No item holds zzqx, so the empty-state container becomes visible.
        assertEquals(View.VISIBLE, binding.emptyState.emptyStateContainer.visibility)
    }
}
