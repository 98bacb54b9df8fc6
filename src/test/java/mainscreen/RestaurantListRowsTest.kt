/*
 * Checks the rows the results list is built from. Each test opens the list through a serp deep
 * link with a different query: the first saved address, the closed restaurant's own address, a
 * pizza cuisine, a feature-flagged vertical row, or a restaurant given a pre-order time.
 * openSerpLink sets the onboarding flag, launches MainActivity on the link and adds it to
 * scenarios. Tests that change server state or feature flags do so before calling it, because the
 * app reads them while the list loads.
 */
package mainscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.menu.ui.ActivityTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import com.renvalio.helpcentre.showsText

/** The rows of the Home tab's results list (buildRestaurantList), from the server's answer. */
@RunWith(RobolectricTestRunner::class)
class RestaurantListRowsTest : ActivityTestBase() {

    /**
     * The query goes in unchanged after "serp?", so callers join their own pairs, such as
     * "cuisine=pizza&lat=…&long=…".
     */
    private fun openSerpLink(query: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://serp?$query")).setClass(context, MainActivity::class.java))
    }

    @Test
    fun theOpenRestaurantsStandUnderTheirSectionsTitleAfterTheOrderAgainCarousel() {
        val home = server.state.customer.addresses.first()
        openSerpLink("lat=${home.latitude}&long=${home.longitude}")

        // The customer's delivered orders came from Sakura Sushi and Pizza Palace: their carousel leads the list.
        compose.waitUntil(60_000) { compose.showsText("Order again", substring = true) }
        compose.onNodeWithTag("partners_list_carousel").onChildren().assertCountEquals(2)
        // The Open now title lies below the carousel, so it is scrolled into view before it is
        // checked.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasText("Open now"))
        compose.onNodeWithText("Open now").assertExists()
    }

    @Test
    fun aClosedRestaurantStandsUnderTheClosedTitleAndNoOpenHeaderShows() {
        // first { !it.open } takes the first closed restaurant in the server state. Searching at
        // its own address puts it in the results, so its section title can show.
        val curryCorner = server.state.restaurants.first { !it.open }.address
        openSerpLink("lat=${curryCorner.latitude}&long=${curryCorner.longitude}")

        compose.waitUntil(60_000) { compose.showsText(server.state.restaurants.first { !it.open }.name, substring = true) }
        compose.onNodeWithText("Closed for now").assertExists()
        compose.onNodeWithText("Open now").assertDoesNotExist()
    }

    @Test
    fun aSelectedCuisineCountsItsRestaurantsAndItsLinkClearsIt() {
        val home = server.state.customer.addresses.first()
        openSerpLink("cuisine=pizza&lat=${home.latitude}&long=${home.longitude}")

        compose.waitUntil(60_000) { compose.showsText("1 restaurant for pizza", substring = true) }
        compose.onNodeWithText("Burger Barn").assertDoesNotExist()
        // Carousels show only without filters.
        compose.onNodeWithText("Order again").assertDoesNotExist()

        // Clearing the cuisine sends the list back to its unfiltered answer.
        compose.onNodeWithText("Clear filter").performClick()

        // With no filter left, the carousel is back and the header has no link.
        compose.waitUntil(60_000) { compose.showsText("Order again", substring = true) }
        compose.onNodeWithText("Clear filter").assertDoesNotExist()
    }

    @Test
    fun theVerticalsLeadTheListAndATapShowsOnlyThatVerticalsRestaurantsUntilTappedAgain() {
        val home = server.state.customer.addresses.first()
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // The flag with variant_1 is set before the launch, so the list is composed with the
        // vertical row.
        component.featureManagement.setVariations(mapOf("feature_serp_vertical_navigation" to FeatureManagement.Variation(enabled = true, variables = mapOf("variant" to "variant_1"))))
        openSerpLink("lat=${home.latitude}&long=${home.longitude}")

        // One vertical a main cuisine after the answer's first ("Restaurants", left out of the row).
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sushi")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Restaurants").assertDoesNotExist()
        compose.onNodeWithText("Sushi").performClick()

        // isSelected matches the node's selected state, so the wait ends when the tapped chip
        // reports its selection, not merely when its text is present.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sushi") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(60_000) { compose.showsText("Sakura Sushi", substring = true) }
        compose.onNodeWithText("Burger Barn").assertDoesNotExist()

        // Tapping the selected vertical goes back to the first one, all the restaurants.
        compose.onNodeWithText("Sushi").performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sushi") and isSelected()).fetchSemanticsNodes().isEmpty() }
        // The scroll fails unless Burger Barn is back in the list, which shows the unfiltered
        // results returned.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasText("Burger Barn"))
    }

    @Test
    fun aRestaurantTakingPreOrdersSaysOnItsCardWhenItOpens() {
        val curryCorner = server.state.restaurants.first { !it.open }
        // The restaurant in server state is changed before the launch, so the server's answer
        // carries the new time. The value is an ISO local date-time for tomorrow at 17:30, for
        // example the 5th at 17:30 for a run on the 4th. The card shows only the time.
        curryCorner.preOrderFrom = "${java.time.LocalDate.now().plusDays(1)}T17:30:00"
        openSerpLink("lat=${curryCorner.address.latitude}&long=${curryCorner.address.longitude}")

        compose.waitUntil(60_000) { compose.showsText("Pre-order · opens at 17:30", substring = true) }
        compose.onNodeWithText("Order for later").assertExists()
    }
}
