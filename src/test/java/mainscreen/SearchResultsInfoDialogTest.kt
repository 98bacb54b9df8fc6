/*
 * Drives the Home tab in a Robolectric activity. It launches Home at the fixture customer's first
 * address and waits up to 60 seconds for the results to load. It checks that the dialog's title is
 * absent, scrolls the results list to the info icon and taps it. It then waits for the title to
 * appear and, after the OK tap, to disappear.
 */
package mainscreen

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.helpcentre.showsText

/** The search results info dialog over the Home tab's results. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsInfoDialogTest : ActivityTestBase() {

    @Test
    fun theResultsInfoIconOpensTheDialogAndItsButtonClosesIt() {
        val home = server.state.customer.addresses.first()
        launchHomeAt(scenarios, home.latitude, home.longitude, home.postcode)
        compose.waitUntil(60_000) { compose.showsText("Pizza Palace") }
        compose.onNodeWithText("About these search results").assertDoesNotExist()

        // The icon can sit below the visible part of the list, so the scroll to its content
        // description comes first and brings the node into the tree before the click looks it up.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasContentDescription("About these results"))
        compose.onNodeWithContentDescription("About these results").performClick()
        compose.waitUntil(5_000) { compose.showsText("About these search results") }

        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(5_000) { !compose.showsText("About these search results") }
    }
}
