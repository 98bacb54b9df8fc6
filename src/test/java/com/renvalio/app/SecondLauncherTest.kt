package com.renvalio.app

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.menu.ui.appComponent
import kotlinx.coroutines.runBlocking
import recentsearch.SaveRecentSearchUseCase
import com.renvalio.helpcentre.showsText

/** The second launcher: the search results at its fixed delivery address (SE1 7LS) with its bottom bar. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen: the served cuisines carousel and filter shortcuts lead the list.
@Config(qualifiers = "w411dp-h891dp")
class SecondLauncherTest {

    private val server = ServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun itShowsTheResultsAtItsFixedAddress() {
        // Built directly: ActivityScenario can't find an activity that replaces its own intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pizza Palace, 4 km away, is the nearest open restaurant to SE1 7LS.
        compose.waitUntil(60_000) { compose.showsText("Pizza Palace") }
        compose.onNode(hasText("Restaurants"), useUnmergedTree = true).assertExists()
        controller.pause().stop().destroy()
    }

    @Test
    fun theCustomersMostRecentSearchTakesThePlaceOfItsDefaultAddress() {
        // Its address is a default one: with feature_serp_prefer_existing_location the stored search (Brixton, Curry Corner's) is searched.
        val curry = server.state.restaurants.first { it.name == "Curry Corner" }.address
        runBlocking { SaveRecentSearchUseCase(appComponent.location.recentSearches)(RecentSearch(postcode = curry.postcode, latitude = curry.latitude, longitude = curry.longitude)) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(60_000) { compose.showsText("Curry Corner") }
        compose.onNode(hasText("Pizza Palace")).assertDoesNotExist()
        controller.pause().stop().destroy()
    }
}
