package com.renvalio.serp.screen.ui

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.processdeath.ProcessReadiness
import intents.IntentHandler
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ServerRule
import com.renvalio.helpcentre.showsText

/** The search results activity (the search screen), started by IntentHandler's intent as the second launcher makes it. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen: the served cuisines carousel, banners and filter shortcuts lead the list.
@Config(qualifiers = "w411dp-h891dp")
class SearchResultsActivityTest {

    private val server = ServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    @After
    fun tearDown() {
        ProcessReadiness.setReady(false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun addressIntent(lat: Double, lng: Double, postcode: String) =
        IntentHandler(IntentHandler.Config.DeliveryAddress(lat, lng, postcode, isDefault = false))
            .createIntent(ApplicationProvider.getApplicationContext<Context>())

    @Test
    fun anAddressShowsItsResultsAndANewIntentSearchesTheNewAddress() {
        ProcessReadiness.setReady(true)
        val home = server.state.customer.addresses.first()
        val controller = Robolectric.buildActivity(SearchResultsActivity::class.java, addressIntent(home.latitude, home.longitude, home.postcode)).setup()
        compose.waitUntil(60_000) { compose.showsText("Pizza Palace") }

        // West of Sakura Sushi only Sakura Sushi delivers (Pizza Palace's 8 km stop short).
        controller.newIntent(addressIntent(51.5362, -0.225, "W12 7RJ"))
        compose.waitUntil(60_000) { compose.showsText("Sakura Sushi") && !compose.showsText("Pizza Palace") }
        controller.pause().stop().destroy()
    }
}
