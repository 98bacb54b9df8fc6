/*
 * Loads one restaurant's menu in a MenuViewModel from the app component and dispatches search,
 * location and basket-tray events to it. The tests check either the server's recorded baskets or
 * the navigation event the view model exposes. found runs a search query and returns its first
 * result, which the test then passes back in an item action. A searched dish therefore reaches the
 * basket through the same view model. runUntil polls between steps because the menu load and the
 * server's replies arrive asynchronously.
 */
package com.renvalio.menu.viewmodel

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.DisplaySearchViewState
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import app.basket.DisplayMenuOrigin
import app.basket.event.CategoryClicked
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.BasketTraySecondaryClickedEvent
import app.basket.event.BasketTrayTopUpEvent
import app.basket.event.GoToGroupOrderingEvent
import app.basket.event.OpenCategory
import app.basket.event.OpenTopUpDetails
import app.basket.event.SearchItemActionEvent
import app.basket.event.SearchQueryEvent
import app.basket.event.UpdateLocationEvent
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import menumodel.MenuItemAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import restrictions.ItemSource
import server.ServerRule

/** The menu search's add button and the address chosen for the menu, as the menu's view model takes them. */
@RunWith(AndroidJUnit4::class)
class MenuSearchActionsTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    private fun runUntil(done: () -> Boolean) {
        var steps = 0
        // Up to 1000 steps of 10 ms real sleep each, about 10 s. It then returns without error and
        // leaves the failure to the assertion that follows.
        while (!done() && steps++ < 1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun menuAtPizzaPalace(): MenuViewModel {
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        runUntil { viewModel.displayMenuValue != null }
        return viewModel
    }

    private fun MenuViewModel.found(query: String): app.basket.MenuItem2 {
        dispatchUiEvent(SearchQueryEvent(query))
        // Registering an observer makes the LiveData active; LiveData derived from other sources
        // only updates while it has an active observer.
        displaySearchItemsData.observeForever { }
        runUntil { displaySearchItemsData.value is DisplaySearchViewState.ResultsState }
        // first throws if the results are empty, so the query must match at least one item.
        return (displaySearchItemsData.value as DisplaySearchViewState.ResultsState).displayItems.items.first()
    }

    @Test
    fun aSearchedDishWithoutChoicesIsAddedToTheServersBasketOneWithChoicesOpensTheSelector() {
        val viewModel = menuAtPizzaPalace()

        viewModel.dispatchUiEvent(SearchItemActionEvent(MenuItemAction.ItemButtonClicked(viewModel.found("garlic"), 0, ItemSource.SEARCH)))
        runUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        // Exactly one line, the garlic bread, across every basket the server holds.
        assertEquals(listOf("10001-garlic-bread"), server.state.baskets.values.flatMap { basket -> basket.lines.map { it.itemId } })

        viewModel.dispatchUiEvent(SearchItemActionEvent(MenuItemAction.ItemButtonClicked(viewModel.found("margh"), 0, ItemSource.SEARCH)))
        // A dish with choices opens the item selector instead of being added.
        runUntil { viewModel.navigationEvent.value?.peekContent() is GoToItemSelectorScreenEvent }
        assertTrue(viewModel.navigationEvent.value?.peekContent() is GoToItemSelectorScreenEvent)
        // The total stays at 1, so the margherita added no line.
        assertEquals(1, server.state.baskets.values.sumOf { it.lines.size })
    }

    @Test
    fun anAddressChosenReloadsTheMenuThereAndACancelledChoiceLeavesIt() {
        val viewModel = menuAtPizzaPalace()
        // The use case is invoked as a function and suspends. runBlocking waits until SE1 at
        // 51.49, -0.09 is stored, before the events below are dispatched.
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "SE1", latitude = 51.49, longitude = -0.09)) }

        viewModel.dispatchUiEvent(UpdateLocationEvent(ActivityResult(Activity.RESULT_CANCELED, null)))
        // A cancel gives nothing to wait for, so 200 ms of looper time are run before checking
        // that the menu kept its first latitude, 51.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(51.5, viewModel.displayMenuValue!!.location.latitude, 0.0)

        // The OK result carries no data. The test expects the menu to reload at the recent search
        // saved above, latitude 51.49.
        viewModel.dispatchUiEvent(UpdateLocationEvent(ActivityResult(Activity.RESULT_OK, null)))
        runUntil { viewModel.displayMenuValue?.location?.latitude == 51.49 }
        assertEquals(-0.09, viewModel.displayMenuValue!!.location.longitude, 0.0)
    }

    @Test
    fun aLandingCategoryTappedOpensItsPageAndTheTraysButtonsOpenAGroupOrderAndTheTopUpDetails() {
        val viewModel = menuAtPizzaPalace()
        val sides = viewModel.displayMenuValue!!.categories.last()
        // The !! fails if no navigation event was posted. No waiting is done, so each event below
        // must post its navigation before dispatchUiEvent returns.
        val opened = { viewModel.navigationEvent.value!!.peekContent() }

        viewModel.dispatchUiEvent(CategoryClicked(DisplayMenuOrigin.FromCategory(sides, 0)))
        assertEquals(sides, (opened() as OpenCategory).category)

        viewModel.dispatchUiEvent(BasketTraySecondaryClickedEvent)
        // Group ordering opens with the seo name of the restaurant whose menu is shown.
        assertEquals("pizza-palace-islington", (opened() as GoToGroupOrderingEvent).valviVanParams.restaurantSeoName)

        viewModel.dispatchUiEvent(BasketTrayTopUpEvent("Spend 5.00 more"))
        // The tray's top-up text is passed through to the navigation event unchanged.
        assertEquals("Spend 5.00 more", (opened() as OpenTopUpDetails).topUpDetails)
    }
}
