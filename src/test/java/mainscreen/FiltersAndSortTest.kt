/*
 * Covers the two ways Home's list is refined. One is the filters screen, opened from the header
 * button, where cuisine choices update a "View N places" count before they are applied. The other
 * is the sort sheet, opened from the sort bar. The @Before opens Home at the first saved address
 * and waits for Pizza Palace, so every test starts from the unfiltered list of three restaurants
 * in best-match order. Order is checked with top, which compares positions on screen rather than
 * list indexes.
 */
package mainscreen

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import com.renvalio.helpcentre.shows

/** The Home tab's refinements: the header's filters button (OtherFiltersScreen) and the list's sort bar (SortByBottomSheet). */
@RunWith(RobolectricTestRunner::class)
class FiltersAndSortTest : ActivityTestBase() {

    @Before
    fun openHome() {
        val home = server.state.customer.addresses.first()
        launchHomeAt(scenarios, home.latitude, home.longitude, home.postcode)
        compose.waitUntil(60_000) { compose.shows(hasText("Pizza Palace")) }
    }

    /**
     * Returns the top edge, in root coordinates, of the first node with the text. A name with no
     * node gives Float.MAX_VALUE, so it sorts last. For example, if Pizza Palace sits at 200 and
     * Burger Barn is scrolled out of composition, top("Pizza Palace") < top("Burger Barn") still
     * holds.
     */
    private fun top(name: String) =
        compose.onAllNodes(hasText(name), useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top ?: Float.MAX_VALUE

    @Test
    fun aCuisineChosenInTheFiltersListsOnlyItsRestaurants() {
        compose.onNodeWithTag("restaurant_list_other_filters_button", useUnmergedTree = true).performClick()
        // The three restaurants serving home, each cuisine a refinement.
        compose.waitUntil(10_000) { compose.shows(hasText("View 3 places")) }
        compose.onNodeWithText("Burgers", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 1 place")) }

        compose.onNodeWithText("View 1 place", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("Burger Barn")) && !compose.shows(hasText("Pizza Palace")) }
    }

    @Test
    fun twoCuisinesChosenListTheRestaurantsOfEither() {
        compose.onNodeWithTag("restaurant_list_other_filters_button", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("Burgers")) }
        compose.onNodeWithText("Burgers", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Pizza", useUnmergedTree = true).performClick()
        // Cuisines add up (RestaurantFilterer unions the filters of one group).
        compose.waitUntil(10_000) { compose.shows(hasText("View 2 places")) }
        compose.onNodeWithText("View 2 places", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("Pizza Palace")) }
        // Burger Barn may lie below the fold. performScrollToNode throws an AssertionError if the
        // list holds no such node, so the scroll itself checks that it is there.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasText("Burger Barn"))
    }

    @Test
    fun resetInTheFiltersBringsEveryRestaurantBackInBestMatchOrder() {
        compose.onNodeWithTag("restaurant_list_other_filters_button", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("Burgers")) }
        compose.onNodeWithText("Burgers", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 1 place")) }
        // Choosing a sort other than best match inside the filters screen means the reset must
        // restore both the cuisine and the sort.
        compose.onNodeWithText("Delivery fee", useUnmergedTree = true).performScrollTo().performClick()

        compose.onNodeWithText("RESET", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 3 places")) }
        compose.onNodeWithText("View 3 places", useUnmergedTree = true).performClick()
        // The reset put the sort back to best match: the nearest first.
        compose.waitUntil(10_000) { top("Pizza Palace") < top("Burger Barn") }
    }

    @Test
    fun theSortSheetOrdersTheListByDeliveryFee() {
        compose.onNodeWithTag("restaurant_list_sort_bar", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("Delivery fee")) }
        // Choosing an option closes the sheet; the wait below checks that by the Delivery fee text
        // disappearing.
        compose.onNodeWithText("Delivery fee", useUnmergedTree = true).performClick()

        // Burger Barn charges the least, Pizza Palace (the nearest, first by best match) more.
        compose.waitUntil(10_000) { top("Burger Barn") < top("Pizza Palace") && !compose.shows(hasText("Delivery fee")) }
    }
}
