/*
 * Checks the first map validation screen with map_validation_v2 turned off: confirming a pin
 * inside the UK saves it as the pinned address and records a recent search, while a pin outside is
 * refused. The activity is built with Robolectric, and clickText finds and clicks Compose nodes by
 * reading the activity's semantics tree.
 */
package com.renvalio.location.mapvalidation

import com.privomex.pie2.composeRoot
import address.Address2
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.locationSingletons
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinnedaddress.SavedAddressDetails
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapValidationActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<JEApplication>()

    /**
     * Only the coordinates vary between tests; id 7 is what the recent search is expected to
     * carry.
     */
    private fun address(latitude: Double, longitude: Double) = Address2(
        id = 7, name = "Home", line1 = "1 Mare Street", line2 = null, line3 = null, line4 = null, city = "London",
        postcode = "E8 4RP", flatNumber = null, houseNumber = "1", street = "Mare Street", district = null, county = null,
        region = null, country = "UK", countryCode = "GB", deliveryNote = null, phoneNumber = null, isDefault = true,
        latitude = latitude, longitude = longitude,
    )

    /**
     * Built from the same values as the address, it is the key the tests look up in the pinned
     * address repository.
     */
    private val details = SavedAddressDetails("Home", "Mare Street", "1 Mare Street", "", "", "E8 4RP")

    // The first map validation screen: without map_validation_v2, which hands over to MapValidationActivityV2.
    @Before
    fun withoutV2() = (app.generatedComponent() as JEApplicationComponent).featureManagement
        .setVariations(mapOf("map_validation_v2" to FeatureManagement.Variation(enabled = false)))

    /**
     * Picks the first node in the merged semantics tree whose text equals the given string,
     * throwing NoSuchElementException if none does, and calls its click action directly.
     */
    private fun Activity.clickText(text: String) {
        val node: SemanticsNode = composeRoot(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Twenty idles of 100 ms each advance the main looper by two seconds, giving the
        // confirmation time to finish.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun confirmingThePinSavesItAndMakesItTheRecentSearch() {
        val intent = mapValidationIntent(app, address(51.5465, -0.0553))
        val activity = Robolectric.buildActivity(MapValidationActivity::class.java, intent).setup().get()

        activity.clickText("Confirm")

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The !! fails the test with a NullPointerException if no pin was saved for these details.
        val pin = app.locationSingletons().pinnedConsumerAddressRepository.findPinnedAddress(details)!!
        assertEquals(51.5465, pin.latitude, 1e-6)
        // The first recent search carries the saved address id 7 and the pin's longitude.
        val recent = runBlocking { app.locationSingletons().recentSearches.getSearches().first() }
        assertEquals(7L, recent.savedAddressId)
        assertEquals(-0.0553, recent.longitude!!, 1e-6)
    }

    @Test
    fun aPinOutsideTheDeliveryCountryIsRefused() {
        // Paris: outside the UK's bounds.
        val activity = Robolectric.buildActivity(MapValidationActivity::class.java, mapValidationIntent(app, address(48.8566, 2.3522))).setup().get()

        activity.clickText("Confirm")

        // The screen stays open and no pin is stored for the address.
        assertFalse(activity.isFinishing)
        assertNull(app.locationSingletons().pinnedConsumerAddressRepository.findPinnedAddress(details))
    }
}
