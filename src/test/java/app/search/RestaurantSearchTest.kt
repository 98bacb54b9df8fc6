/*
 * Calls the search services from the application component against the ServerRule server, then
 * maps the answers into restaurants the way the results screen does. Each call goes through await,
 * which runs it on the IO dispatcher while pumping the paused main looper. Response bodies have a
 * success side read by getOrNull and an error side read by leftOrNull. toRestaurants gets a fixed
 * time and the London time zone, so opening status does not depend on when the test runs.
 */
package app.search

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.partnerlist.sponsored.SponsoredCarouselIds
import app.restaurant.Restaurant
import app.restaurant.mapping.mapRestaurants
import clock.TimeZoneId
import clock.Timestamp
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiOffers
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class RestaurantSearchTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so the component is read inside a test, after the server rule has started.
     */
    private val service: RestaurantSearchService by lazy {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        (app.generatedComponent() as JEApplicationComponent).search.restaurantSearchService
    }

    private val dishes: DishSearchService by lazy {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        (app.generatedComponent() as JEApplicationComponent).search.dishSearchService
    }

    /** Retrofit answers on the main looper: keep it running while the call is under way. */
    private fun <T> await(call: suspend () -> T): T {
        // The call runs on the IO dispatcher while the loop advances the main looper in 10 ms
        // steps until it completes. runBlocking then only collects the value or rethrows its
        // failure.
        val result = CoroutineScope(Dispatchers.IO).async { call() }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        return runBlocking { result.await() }
    }

    @Test
    fun searchForAnAddressListsTheRestaurantsThatDeliverThereOpenAndNearestFirst() {
        // Searches at the coordinates of the customer's first saved address on the server.
        val address = server.state.customer.addresses.first()
        val resource = await {
            service.getRestaurantsByLatLng(
            "uk", address.latitude, address.longitude, true, false, "delivery", "en", "application/json;v=3",
            "true", "control", false, "device", false, false,
        ) }
        // The !! fails the test if the search answered with an error.
        val response = resource.body.getOrNull()!!
        // The fourth argument takes dish search matches, which are empty here.
        val restaurants = toRestaurants(
            response.metadata, response.restaurants, response.deliveryFees, emptyList(), response.promotedPlacement,
            emptySet(), Timestamp("2026-12-15T12:00:00Z"), TimeZoneId("Europe/London"), true, false,
            response.offers ?: ApiOffers(emptyMap()),
        )
        // Curry Corner is 9 km away and delivers within 5 km only.
        assertEquals(listOf("Pizza Palace", "Burger Barn", "Sakura Sushi"), restaurants.map { it.name.value })
        // Opening status is judged at the fixed timestamp passed above.
        assertEquals(Restaurant.OpeningStatus.OPEN, restaurants.first().status)
        assertEquals(1000, restaurants.first().deliveryFee.orNull()!!.price)
        // As the results list shows it: two cuisines, the fee in pounds, the address on one line.
        val shown = mapRestaurants(restaurants, SponsoredCarouselIds(emptyMap())).first()
        assertEquals("Pizza, Italian", shown.cuisineTypes.value)
        assertEquals(1.99, shown.deliveryCostMinBand.orNull()!!.value, 0.001)
        assertEquals("12 Upper Street, London, N1 0PQ", shown.address.formattedAddress.value)
    }

    @Test
    fun anUnknownPostcodeIsRefusedWithTheApisFault() {
        val resource = await {
            service.getRestaurants(
            "uk", "bypostcode", "ZZ9 9ZZ", true, false, "delivery", "en", "application/json;v=3",
            "true", "control", false, "device", false, false,
        ) }
        // An unknown postcode comes back as a 400 with a parsed error body rather than as a failed
        // call.
        assertEquals(400, resource.raw.code())
        // single requires exactly one error in the body.
        assertEquals("InvalidPostcode", resource.body.leftOrNull()!!.errors.single().errorCode)
    }

    @Test
    fun aDishSearchListsTheMatchingDishesOnTheirRestaurantsAndNothingWhenNoneMatch() {
        val address = server.state.customer.addresses.first()
        // The dish search takes the location as one latitude,longitude string.
        val at = "${address.latitude},${address.longitude}"
        val found = await { dishes.search("uk", "Burger", at, false, "en", emptyList(), false) }.body.getOrNull()!!
        val search = await {
            service.getRestaurantsByLatLng(
                "uk", address.latitude, address.longitude, true, false, "delivery", "en", "application/json;v=3",
                "true", "control", false, "device", false, false,
            )
        }.body.getOrNull()!!
        // Unlike the first test, the dish matches go in as the fourth argument, which attaches
        // them to their restaurants.
        val restaurants = toRestaurants(
            search.metadata, search.restaurants, search.deliveryFees, found.restaurants, search.promotedPlacement,
            emptySet(), Timestamp("2026-12-15T12:00:00Z"), TimeZoneId("Europe/London"), true, false,
            search.offers ?: ApiOffers(emptyMap()),
        )
        // single fails unless exactly one restaurant got matching dishes.
        val burgerBarn = restaurants.single { it.textSearchProducts.isNotEmpty() }
        assertEquals("Burger Barn", burgerBarn.name.value)
        assertEquals(listOf("Classic burger", "Veggie burger"), burgerBarn.textSearchProducts.map { it.fullName.value })
        // A query that matches nothing answers successfully with an empty restaurant list.
        assertEquals(emptyList<Any>(), await { dishes.search("uk", "lobster", at, false, "en", emptyList(), false) }.body.getOrNull()!!.restaurants)
    }
}
