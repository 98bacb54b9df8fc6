/*
 * Sends the item selector's add straight to a MenuViewModel as an ItemAddedEvent. The tests then
 * check what the ServerRule's baskets and the view model's basketSync and basketData hold.
 * addFromItemSelector first seeds the basket cache with the restaurant, menu group and service
 * type of the add. It then dispatches the event and polls until the sync has left its Started
 * state. One test adds an item the server accepts, the other an item the server refuses.
 */
package com.renvalio.menu.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.CustomizationStatus
import app.basket.event.CustomizationAnalyticsInfo
import app.basket.event.ItemAddedEvent
import app.basket.event.SyncResult
import basket.BasketChanges
import basket.BasketItem
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import menu.analytics.BasketActionOriginTracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The item selector's add (ItemAddedEvent) as the menu's view model sends it to the server's basket. */
@RunWith(AndroidJUnit4::class)
class MenuViewModelItemAddedTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    private fun addFromItemSelector(seoName: String, itemId: String, quantity: Int): MenuViewModel {
        // This is done before the view model is built, and it names the restaurant whose basket
        // the add is made for.
        component.basket.basketCache.update("", "", "", "", restaurantSeoName = seoName, menuGroupId = "1", serviceType = "delivery")
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        // The item id fills several fields of the change, and the quantity is given both to the
        // change and to its BasketItem.
        val changes = BasketChanges.Item(itemId, itemId, quantity, itemId, 0.0, false, BasketItem(itemId, quantity, emptyList()))
        viewModel.dispatchUiEvent(
            ItemAddedEvent(
                changes, emptyList(), BasketActionOriginTracking.NoOrigin, false,
                CustomizationAnalyticsInfo(itemId, "", 0.0, "", CustomizationStatus.UNKNOWN, 0),
            ),
        )
        // The server answers on its own thread, in real time: wait up to 10 s of it.
        val end = System.currentTimeMillis() + 60_000
        // Keeps running main-looper tasks while there is no sync result or it is still Started.
        // Any other result, or the deadline, ends the loop, and the caller's assertions show which
        // one happened.
        while ((viewModel.basketSync.value == null || viewModel.basketSync.value is SyncResult.Started) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        return viewModel
    }

    @Test
    fun anAddedItemReachesTheServersBasketAndEndsTheSync() {
        val viewModel = addFromItemSelector("burger-barn-hackney", "10003-fries", 2)

        assertEquals(SyncResult.Complete, viewModel.basketSync.value)
        // single() fails unless the server holds exactly one basket with exactly one line.
        val line = server.state.baskets.values.single().lines.single()
        assertEquals("10003-fries" to 2, line.itemId to line.quantity)
        // The view model's basket summary also counts the two units.
        assertEquals(2, viewModel.basketData.value!!.summary.products.sumOf { it.quantity })
    }

    @Test
    fun anAddTheServerRefusesEndsTheSyncFailedAndStartsNoBasket() {
        val viewModel = addFromItemSelector("pizza-palace-islington", "10001-pepperoni", 1)

        assertEquals(SyncResult.Failed, viewModel.basketSync.value)
        // The refused add leaves the server with no basket at all.
        assertTrue(server.state.baskets.isEmpty())
    }
}
