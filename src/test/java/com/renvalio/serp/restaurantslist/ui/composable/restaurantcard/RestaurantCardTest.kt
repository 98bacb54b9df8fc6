/*
 * Fetches the test server's restaurants for a point through the app's restaurant search service,
 * turns them into DisplayRestaurants with toRestaurants and mapRestaurants, and draws each as a
 * RestaurantCard in a LazyColumn inside a bare ComponentActivity. Each test calls search first and
 * then show, because show only draws the list it is given. The onSelect lambda passed to show is
 * how a test learns which card was tapped and at what index.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.display.DisplayRestaurant
import app.partnerlist.sponsored.SponsoredCarouselIds
import app.restaurant.mapping.mapRestaurants
import app.search.toRestaurants
import app.theme.JetTheme
import clock.TimeZoneId
import clock.Timestamp
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiOffers
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The restaurant cards of the results list, drawn for the server's restaurants. */
@RunWith(AndroidJUnit4::class)
class RestaurantCardTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs the suspend call on Dispatchers.IO and idles the paused main looper in 10 ms steps
     * until it completes, so any work the call posts to the main thread still gets to run.
     */
    private fun <T> await(call: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { call() }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        // The Deferred is already complete here, so runBlocking returns at once, rethrowing the
        // call's exception if it failed.
        return runBlocking { result.await() }
    }

    /** The server's restaurants for [latitude], [longitude] as the results list shows them. */
    private fun search(latitude: Double, longitude: Double): List<DisplayRestaurant> {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        // The service comes from the app's generated component, so the search goes through the
        // app's own wiring to the ServerRule server.
        val service = (app.generatedComponent() as JEApplicationComponent).search.restaurantSearchService
        val response = await {
            service.getRestaurantsByLatLng(
                "uk", latitude, longitude, true, false, "delivery", "en", "application/json;v=3",
                "true", "control", false, "device", false, false,
            )
        }.body.getOrNull()!!
        // No extra list or set is passed, and a fixed Timestamp and TimeZoneId give every run the
        // same clock input; offers fall back to an empty ApiOffers when the response has none.
        val restaurants = toRestaurants(
            response.metadata, response.restaurants, response.deliveryFees, emptyList(), response.promotedPlacement,
            emptySet(), Timestamp("2026-12-15T12:00:00Z"), TimeZoneId("Europe/London"), true, false,
            response.offers ?: ApiOffers(emptyMap()),
        )
        return mapRestaurants(restaurants, SponsoredCarouselIds(emptyMap()))
    }

    /**
     * The default onSelect ignores taps; cards get their index from itemsIndexed, which is what
     * onSelect reports.
     */
    private fun show(restaurants: List<DisplayRestaurant>, onSelect: (Int, DisplayRestaurant) -> Unit = { _, _ -> }) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme(darkTheme = false) {
                LazyColumn {
                    itemsIndexed(restaurants) { index, restaurant ->
                        RestaurantCard(
                            RestaurantCardMode.LIST, index, restaurant, isDeliverySearchOn = true, tabletMode = false,
                            hideDishPrices = false,
                            formatDistance = { String.format(Locale.UK, "%.1f km", it / 1000) },
                            formatMoney = { amount, _ -> String.format(Locale.UK, "£%.2f", amount) },
                            onSelect = { i, r -> onSelect(i, r) },
                            getRestaurantCuisineImageUri = { "" },
                            getProductImageUri = { "" },
                        )
                    }
                }
            }
        }
        // Waits until composition settles, so the assertions that follow see the drawn cards.
        rule.waitForIdle()
    }

    @Test
    fun theCardsShowTheServersRestaurantsAndATapHandsOnTheRestaurant() {
        val address = server.state.customer.addresses.first()
        val restaurants = search(address.latitude, address.longitude)
        var selected: Pair<Int, String>? = null
        // Records the tapped card's index and name, to be compared after the click.
        show(restaurants) { index, restaurant -> selected = index to restaurant.name.value }

        rule.onNodeWithText("Pizza Palace").assertExists()
        rule.onNodeWithText("4.6 (812)").assertExists()
        rule.onNodeWithText("£1.99 delivery").assertExists()
        rule.onNodeWithText("Min. order £10.00").assertExists()
        // The tag carries the restaurant's id, so the click lands on that one card.
        rule.onNodeWithTag("restaurant_card_10001").performClick()
        rule.waitForIdle()
        // Pizza Palace is the first item of the list, so the index handed back is 0.
        assertEquals(0 to "Pizza Palace", selected)
    }

    @Test
    fun anOfflineRestaurantShowsClosedAndNoFees() {
        // Curry Corner (SW9) is closed; a search beside it lists it.
        val curry = server.state.restaurants.first { it.name == "Curry Corner" }
        // Only Curry Corner is kept, so no other restaurant's fee or minimum order can appear on
        // screen and the absence checks below can fail only because of this card.
        val restaurants = search(curry.address.latitude, curry.address.longitude).filter { it.name.value == "Curry Corner" }
        show(restaurants)

        rule.onNodeWithText("Curry Corner").assertExists()
        rule.onNodeWithText("Closed").assertExists()
        // A closed card is expected to show neither the minimum order nor the delivery fee.
        rule.onNodeWithText("Min. order £12.00").assertDoesNotExist()
        rule.onNodeWithText("£2.99 delivery").assertDoesNotExist()
    }
}
