package mainscreen

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Home tab is the first commit's search screen (SearchScreenTopLevel): its results processor searches the chosen address. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTopLevelTest : ActivityTestBase() {

    @Test
    fun theHomeTabsSearchScreenShowsTheRestaurantsOfTheMostRecentSearch() {
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Pizza Palace")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Curry Corner").assertDoesNotExist()
    }

    @Test
    fun aPlaceNoRestaurantServesShowsTheEmptyState() {
        // Cambridge: beyond every restaurant's delivery radius.
        launchHomeAt(scenarios, 52.2053, 0.1218, "CB2 1TN")

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("No restaurants deliver here")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }
}
