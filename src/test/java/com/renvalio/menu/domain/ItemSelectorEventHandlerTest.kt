/*
 * Runs MenuViewModel against ServerRule's menu. showMenu loads pizza-palace-islington, and the
 * test waits for displayMenuValue before dispatching an EditVariationIdEvent for the margherita.
 * That one event must both publish the item, with its Size and Extras groups, on
 * displayItemSelectorItemData and emit a GoToItemSelectorScreenEvent on navigationEvent.
 */
package com.renvalio.menu.domain

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import app.basket.event.EditVariationIdEvent
import app.basket.event.GoToItemSelectorScreenEvent
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ItemSelectorEventHandlerTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    @Test
    fun `opening a dish of the server's menu publishes it with its option groups and opens the selector`() {
        // The view model comes from the component's provider map, keyed by class, with a fresh
        // SavedStateHandle; the !! fails if MenuViewModel has no provider.
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        // Waits at most ten seconds of wall-clock time while advancing the main looper. If the
        // menu never arrives, the loop ends quietly and the later assertions fail instead.
        val until = System.currentTimeMillis() + 10_000
        while (viewModel.displayMenuValue == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        viewModel.dispatchUiEvent(EditVariationIdEvent("10001", "10001-margherita"))
        // idle() runs everything already due on the main looper, so the event's results are posted
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Both !! checks fail if no item selector data was published.
        val item = viewModel.displayItemSelectorItemData.value!!.getContentIfNotHandled()!!
        assertEquals("Margherita", item.name)
        val groups = item.variations.single().modifierGroups
        // The size is required (one to choose) and not yet chosen; the extras are optional.
        assertEquals(listOf(Triple("Size", 1, 1), Triple("Extras", 0, 2)), groups.map { Triple(it.name, it.minChoices, it.maxChoices) })
        // Only Size flags an error, because its minimum of 1 is unmet; Extras has a minimum of 0
        // and does not.
        assertEquals(listOf(true, false), groups.map { it.hasError })
        assertEquals(listOf("10 inch", "14 inch"), groups.first().modifiers.map { it.name })
        // The cast fails if the navigation event is of a different type; the margherita must open
        // as a complex item for the same restaurant.
        val opened = viewModel.navigationEvent.value!!.getContentIfNotHandled() as GoToItemSelectorScreenEvent
        assertTrue(opened.isComplexItem)
        assertEquals("pizza-palace-islington", opened.restaurantSeoName)
    }
}
