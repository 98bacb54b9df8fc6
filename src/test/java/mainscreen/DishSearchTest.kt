/*
 * Exercises the Home tab's dish search from its entry field. The @Before opens Home at the first
 * saved address and waits for the list. It then taps the list's search field and waits for
 * dish_search_field, so each test starts inside the search. The tests then pick a server
 * suggestion, submit text that no dish matches, or go back. Each checks which restaurants the list
 * shows and whether the search has closed.
 */
package mainscreen

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import com.renvalio.helpcentre.shows

/** The Home tab's dish search: its field opens the DishSearchSuggestionsScreen. */
@RunWith(RobolectricTestRunner::class)
class DishSearchTest : ActivityTestBase() {

    @Before
    fun openHome() {
        val home = server.state.customer.addresses.first()
        // The suggestions show with the search's autocomplete feature, as the server assigns it.
        launchHomeAt(scenarios, home.latitude, home.longitude, home.postcode)
        compose.waitUntil(60_000) { compose.shows(hasText("Pizza Palace")) }
        compose.onNodeWithTag("restaurant_list_dish_search_field", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasTestTag("dish_search_field")) }
    }

    @Test
    fun aSuggestionTappedListsTheRestaurantsServingIt() {
        compose.onNodeWithTag("dish_search_field").performTextInput("burg")
        // The server suggests the serving restaurants' dishes holding the text.
        compose.waitUntil(60_000) { compose.shows(hasText("Classic burger")) }
        compose.onNodeWithText("Classic burger", useUnmergedTree = true).performClick()

        compose.waitUntil(60_000) { compose.shows(hasText("Burger Barn")) && !compose.shows(hasText("Pizza Palace")) }
        // The field is gone once the pick closes the search and returns to the narrowed list.
        compose.onNodeWithTag("dish_search_field").assertDoesNotExist()
    }

    @Test
    fun aDishNoRestaurantServesShowsTheEmptyStateAndItsLinkBringsAllBack() {
        compose.onNodeWithTag("dish_search_field").performTextInput("zzz")
        // The IME action submits the typed text as a search instead of choosing a suggestion.
        compose.onNodeWithTag("dish_search_field").performImeAction()

        compose.waitUntil(60_000) { compose.shows(hasText("No dishes match your search")) && !compose.shows(hasText("Pizza Palace")) }
        // The link drops the dish search, so the full list, Pizza Palace included, returns.
        compose.onNodeWithText("View all results", useUnmergedTree = true).performClick()
        compose.waitUntil(60_000) { compose.shows(hasText("Pizza Palace")) }
    }

    @Test
    fun backLeavesTheSearchWithTheResultsAsTheyWere() {
        compose.onNodeWithTag("dish_search_back").performClick()

        compose.waitUntil(10_000) { compose.shows(hasText("Pizza Palace")) }
        // Back restores the list's own entry field in place of the search screen.
        compose.onNodeWithTag("restaurant_list_dish_search_field", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("dish_search_field").assertDoesNotExist()
    }
}
