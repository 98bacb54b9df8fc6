package mainscreen

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import android.os.Looper
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.robolectric.annotation.Config
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.menu.ui.appComponent
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import featuremanagement.FeatureManagement
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Home tab is the search screen (SearchScreenTopLevel): its results processor searches the chosen address. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTopLevelTest : ActivityTestBase() {

    @Test
    fun theHomeTabsSearchScreenShowsTheRestaurantsOfTheMostRecentSearch() {
        // In the dark theme, as the app's theme switcher sets it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        try {
            val address = server.state.customer.addresses.first()
            launchHomeAt(scenarios, address.latitude, address.longitude)

            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Pizza Palace")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Curry Corner").assertDoesNotExist()
            // The header's dish search text, read through its text layout, reads on the dark page (#121517, the v1 dark background) it is drawn on.
            val layouts = mutableListOf<TextLayoutResult>()
            compose.onNodeWithTag("restaurant_list_dish_search_field", useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            assertTrue(ColorUtils.calculateContrast(layouts.single().layoutInput.style.color.toArgb(), app.theme.DarkColors.background().toArgb()) >= 4.5)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun withTheSearchsAnalyticsOnAShownCardSendsItsImpressionToTheAppsTracker() {
        appComponent.featureManagement.setVariations(mapOf("feature_serp_snowplow_events" to FeatureManagement.Variation(enabled = true)))
        val address = server.state.customer.addresses.first()
        val pizza = server.state.restaurants.first { it.name == "Pizza Palace" }.id
        launchHomeAt(scenarios, address.latitude, address.longitude)

        fun impressions() = ShadowLog.getLogsForTag("Logger").map { it.msg }.filter { it.startsWith("event iglu:jet/card_impression/") }
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("restaurant_list")).fetchSemanticsNodes().isNotEmpty() }
        // The list's cards come into view as the customer scrolls; Pizza Palace's is reported as a list card.
        compose.waitUntil(60_000) {
            compose.onNodeWithTag("restaurant_list").performTouchInput { swipeUp() }
            shadowOf(Looper.getMainLooper()).idle()
            impressions().any { "cardIds=[$pizza]" in it && "layoutId=list" in it }
        }
        // Its card in the "Order again" carousel is reported too, with the carousel as the layout.
        assertTrue(impressions().any { "cardIds=[$pizza]" in it && "layoutId=Order again" in it })
    }

    @Test
    // A large tablet: the served carousels, filter shortcuts and banners lead the list, so on 800dp no card shows at first.
    @Config(qualifiers = "w1366dp-h1024dp-land")
    fun onATabletTheBarsSearchKeyListsTheRestaurantsServingTheDish() {
        // feature_serp_dish_search with its dish results: the bar's search key runs the dish search.
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Pizza Palace")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithTag("tablet_top_bar_search").performTextInput("Fries")
        compose.onNodeWithTag("tablet_top_bar_search").performImeAction()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Burger Barn")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }

    @Test
    fun aPlaceNoRestaurantServesShowsTheEmptyState() {
        // Cambridge: beyond every restaurant's delivery radius.
        launchHomeAt(scenarios, 52.2053, 0.1218, "CB2 1TN")

        compose.waitUntil(60_000) { compose.onAllNodes(hasText("No restaurants deliver here")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }

    @Test
    fun anAddressChosenInTheAutocompleteFromTheBarIsSearched() {
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Pizza Palace")).fetchSemanticsNodes().isNotEmpty() }
        // With collection chosen, the bar's address opens the address autocomplete.
        compose.onNodeWithTag("second_segment_node_tag").performClick()
        lateinit var home: Activity
        scenarios.last().onActivity { home = it }
        // The bar's tap starts the autocomplete once the collection toggle has reached it.
        compose.waitUntil(60_000) { shadowOf(home).peekNextStartedActivityForResult() != null || run { compose.onNodeWithTag("search_address").performClick(); false } }

        // The autocomplete saves the chosen address (Curry Corner's, in Brixton) as the most recent search and returns.
        val curry = server.state.restaurants.first { it.name == "Curry Corner" }.address
        runBlocking { recentsearch.SaveRecentSearchUseCase(appComponent.location.recentSearches)(RecentSearch(postcode = curry.postcode, latitude = curry.latitude, longitude = curry.longitude)) }
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())

        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Curry Corner")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }
}
