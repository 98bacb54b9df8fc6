/*
 * Drives the Home tab against the test server: it opens the list at the customer's first saved
 * address, picks the Burgers cuisine in the filters screen, applies it, then taps the chip that
 * results. Each click only starts a reload that finishes later, so every step waits on the compose
 * tree before the next. The last wait checks two things at once: the unfiltered list is back, and
 * the whole applicable-filters row is gone once its only chip is removed.
 */
package mainscreen

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.helpcentre.shows

/** The Home list header's applicable filters (RestaurantListScreenLayout's header): the filters chosen, as chips. */
@RunWith(RobolectricTestRunner::class)
class ApplicableFiltersTest : ActivityTestBase() {

    @Test
    fun aFilterChosenInTheFiltersShowsAsAChipWhoseTapTakesItOff() {
        val home = server.state.customer.addresses.first()
        launchHomeAt(scenarios, home.latitude, home.longitude, home.postcode)
        compose.waitUntil(60_000) { compose.shows(hasText("Pizza Palace")) }
        compose.onNodeWithTag("restaurant_list_other_filters_button", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("Burgers")) }
        compose.onNodeWithText("Burgers", useUnmergedTree = true).performClick()
        // The apply button counts the matches: only one restaurant serving the home address is
        // tagged Burgers.
        compose.waitUntil(10_000) { compose.shows(hasText("View 1 place")) }
        compose.onNodeWithText("View 1 place", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasTestTag("applicable_filter_burgers")) && !compose.shows(hasText("Pizza Palace")) }

        compose.onNodeWithTag("applicable_filter_burgers", useUnmergedTree = true).performClick()

        compose.waitUntil(10_000) { compose.shows(hasText("Pizza Palace")) && !compose.shows(hasTestTag("applicable_filters")) }
    }
}
