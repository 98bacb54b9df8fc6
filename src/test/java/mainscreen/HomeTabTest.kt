package mainscreen

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabTest : ActivityTestBase() {

    /** The app past its first run, with the chosen address as its most recent search. */
    private fun launchAt(latitude: Double, longitude: Double) = launchHomeAt(scenarios, latitude, longitude)

    private fun awaitText(text: String) =
        compose.waitUntil(60_000) { compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHomeTabShowsTheRestaurantsThatDeliverToTheChosenAddress() {
        val address = server.state.customer.addresses.first()
        launchAt(address.latitude, address.longitude)

        awaitText("Pizza Palace")
        // The results' assistant button sits above the list, so the second card may need a scroll.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(androidx.compose.ui.test.hasText("Burger Barn"))
        compose.onNodeWithTag("restaurant_list").performScrollToNode(androidx.compose.ui.test.hasText("Sakura Sushi"))
        // Curry Corner is 9 km away and delivers within 5 km only.
        compose.onNodeWithText("Curry Corner").assertDoesNotExist()
    }

    @Test
    fun anAddressNoRestaurantDeliversToShowsTheEmptyState() {
        launchAt(0.0, 0.0)

        awaitText("No restaurants deliver here")
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }
}
