/*
 * Loads a restaurant's menu in a MenuViewModel taken from the app component, dispatches an item
 * action to it and checks the outcome in two places: the basket lines the ServerRule has recorded
 * and the navigation event the view model exposes. Each test first calls menuAt, which waits until
 * the menu has loaded, and only then picks items from that menu. runUntil polls the main looper
 * between steps because the menu and the server's replies arrive asynchronously.
 */
package com.renvalio.menu.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.DisplayMenuOrigin
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.MenuAction
import app.basket.MenuItem2
import app.basket.SearchType
import app.basket.ShowcaseType
import app.basket.event.ItemActionsRequested
import app.basket.event.OpenSearch
import app.basket.event.ShowPartnerInfo
import app.basket.event.SearchClicked
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** ItemsNavigator's rules, as the menu's view model sends it item actions: an add goes to the basket, an offline menu stops it. */
@RunWith(AndroidJUnit4::class)
class MenuItemActionsRulesTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Fetched from the running application on first use rather than when the test instance is
     * built.
     */
    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Checks done before each step and gives up after 500 steps, about 5 s of real sleep and 5 s
     * of looper time. It returns without error either way, so the assertion that follows is what
     * reports a timeout.
     */
    private fun runUntil(done: () -> Boolean) {
        var steps = 0
        while (!done() && steps++ < 500) {
            // The real sleep lets work on other threads move on. idleFor then runs the main-looper
            // tasks due within the next 10 ms of Robolectric's clock.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun menuAt(restaurantSeoName: String): MenuViewModel {
        // Each call builds a new view model with a fresh SavedStateHandle. The !! and the cast
        // fail the test if the component has no MenuViewModel provider.
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.showMenu(restaurantSeoName, LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        runUntil { viewModel.displayMenuValue != null }
        return viewModel
    }

    /**
     * Flattens every category's items and keeps only showcase items. It returns the first whose
     * name matches, or the first of all when name is null. first throws, failing the test, if
     * nothing matches.
     */
    private fun MenuViewModel.item(name: String? = null) = displayMenuValue!!.items.values.flatten()
        .filterIsInstance<MenuItem2.ShowcaseItem>().first { name == null || it.name == name }

    @Test
    fun anAddActionPutsTheDishIntoTheServersBasket() {
        val viewModel = menuAt("pizza-palace-islington")

        viewModel.dispatchUiEvent(ItemActionsRequested(MenuAction.AddToBasket(viewModel.item("Garlic bread"), 0, ShowcaseType.DEFAULT)))

        // Waits for any basket to gain a line. The assertion then requires exactly one line across
        // all baskets, with that item id.
        runUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        assertEquals(listOf("10001-garlic-bread"), server.state.baskets.values.flatMap { basket -> basket.lines.map { it.itemId } })
    }

    @Test
    fun anOfflineMenuStopsAnAddButStillOpensTheSearch() {
        // With the preorder dialog's feature on, the stopped add offers the restaurant's preorder dialog.
        component.featureManagement.setVariations(mapOf("menu_preorder_present_dialog" to FeatureManagement.Variation(true)))
        val viewModel = menuAt("curry-corner-brixton")
        // peekContent reads the latest navigation event without marking it handled, so the lambda
        // can be called again and again while polling.
        val opened = { viewModel.navigationEvent.value?.peekContent() }

        viewModel.dispatchUiEvent(ItemActionsRequested(MenuAction.AddToBasket(viewModel.item(), 0, ShowcaseType.DEFAULT)))
        runUntil { opened() is ShowPartnerInfo }
        assertEquals(ShowPartnerInfo("Curry Corner"), opened())

        viewModel.dispatchUiEvent(SearchClicked(DisplayMenuOrigin.FromSearch("10004")))
        runUntil { opened() is OpenSearch }
        assertEquals("10004", (opened() as OpenSearch).restaurantId)
        // all is also true for an empty map, so this passes whether the stopped add left an empty
        // basket or created none.
        assertTrue(server.state.baskets.values.all { it.lines.isEmpty() })
    }
}
