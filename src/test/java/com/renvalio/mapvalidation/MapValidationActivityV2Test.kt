/*
 * Drives the map validation hand-off under Robolectric with the map_validation_v2 variation
 * enabled. The older MapValidationActivity, launched from mapValidationIntent, must finish at once
 * and start MapValidationActivityV2 with FLAG_ACTIVITY_FORWARD_RESULT. The test launches that
 * forwarded intent itself and presses Confirm through the Compose semantics tree. It then checks
 * the result code, the pinned address stored for the address's saved details, and the first recent
 * search. The variation is set before the first activity is built, so the forwarding can be read
 * as soon as setup() returns.
 */
package com.renvalio.mapvalidation

import com.privomex.pie2.composeRoot
import address.Address2
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.locationSingletons
import com.renvalio.location.mapvalidation.MapValidationActivity
import com.renvalio.location.mapvalidation.mapValidationIntent
import featuremanagement.FeatureManagement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinnedaddress.SavedAddressDetails
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapValidationActivityV2Test {
    private val app get() = ApplicationProvider.getApplicationContext<JEApplication>()

    /**
     * Takes the first merged semantics node whose Text contains exactly the given string and runs
     * its OnClick action. first throws NoSuchElementException when nothing matches, and the !!
     * checks fail when composeRoot gives null or the node's action is null.
     */
    private fun Activity.clickText(text: String) {
        composeRoot(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Advances the main looper twenty times by 100 ms, two seconds of looper time in all, so
        // that work posted after the click, delayed posts included, runs before the caller
        // asserts.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun withTheFeatureOnTheNewerScreenConfirmsThePinForTheCaller() {
        (app.generatedComponent() as JEApplicationComponent).featureManagement
            .setVariations(mapOf("map_validation_v2" to FeatureManagement.Variation(enabled = true)))
        // The id 7 and the longitude -0.0553 are read back at the end from the recent searches and
        // the pinned address repository.
        val address = Address2(
            id = 7, name = "Home", line1 = "1 Mare Street", line2 = null, line3 = null, line4 = null, city = "London",
            postcode = "E8 4RP", flatNumber = null, houseNumber = "1", street = "Mare Street", district = null, county = null,
            region = null, country = "UK", countryCode = "GB", deliveryNote = null, phoneNumber = null, isDefault = true,
            latitude = 51.5465, longitude = -0.0553,
        )
        // The autocomplete's intent opens map validation, which hands over to the newer screen.
        val first = Robolectric.buildActivity(MapValidationActivity::class.java, mapValidationIntent(app, address)).setup().get()
        // nextStartedActivity gives the intent the first activity started, and that same intent
        // launches the second screen, so its extras reach it as sent.
        val forwarded = shadowOf(first).nextStartedActivity
        assertTrue(first.isFinishing)
        assertEquals(MapValidationActivityV2::class.java.name, forwarded.component!!.className)
        // With this flag the newer screen's result goes to whoever started the first activity,
        // which is why the first activity can finish right away.
        assertTrue(forwarded.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)

        val activity = Robolectric.buildActivity(MapValidationActivityV2::class.java, forwarded).setup().get()
        activity.clickText("Confirm")

        // Confirm must set RESULT_OK on the newer screen, which is the result the forwarded caller
        // receives.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // These details must match the key the confirm path saved under, and the stored longitude
        // must equal the address's value to within 1e-6.
        val details = SavedAddressDetails("Home", "Mare Street", "1 Mare Street", "", "", "E8 4RP")
        assertEquals(-0.0553, app.locationSingletons().pinnedConsumerAddressRepository.findPinnedAddress(details)!!.longitude, 1e-6)
        // getSearches is suspending, hence runBlocking, and the first entry must point at saved
        // address 7.
        assertEquals(7L, runBlocking { app.locationSingletons().recentSearches.getSearches().first() }.savedAddressId)
    }
}
