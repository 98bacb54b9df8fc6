package mainscreen

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalSearchFieldTest : ActivityTestBase() {

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The Home tab's results for the customer's first address, with "sushi" typed in the list's search field. */
    private fun searchSushiAtHome() {
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)
        compose.waitUntil(60_000) { shown("Pizza Palace") }

        compose.onNodeWithTag("restaurant_list_local_search_field").performTextInput("sushi")

        compose.waitUntil(60_000) { !shown("Pizza Palace") }
        compose.waitUntil(60_000) { shown("Sakura Sushi") }
    }

    @Test
    fun typingInTheListsSearchFieldKeepsTheRestaurantsWhoseNameHoldsTheText() = searchSushiAtHome()

    @Test
    fun switchingToCollectionClearsTheTextSearch() {
        searchSushiAtHome()

        // The bar's second segment is collection: Sakura Sushi offers none; Pizza Palace does, and the text no longer narrows the list.
        compose.onNodeWithTag("second_segment_node_tag").performClick()

        compose.waitUntil(60_000) { shown("Pizza Palace") && !shown("Sakura Sushi") }
    }

    @Test
    fun backClearsTheTextSearchFirst() {
        searchSushiAtHome()

        scenarios.last().onActivity { (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }

        compose.waitUntil(60_000) { shown("Pizza Palace") && shown("Sakura Sushi") }
    }
}
