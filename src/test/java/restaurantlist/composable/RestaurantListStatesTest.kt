/*
 * Renders the results list's error view and its section header on their own, each inside a themed
 * Robolectric activity. The tests check the visible text and count the clicks that reach the
 * callbacks. error() feeds one boolean to both dish-search predicates, so a single argument
 * decides whether the allergen and dish-search network views are allowed.
 */
package restaurantlist.composable

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.serp.model.RestaurantListType
import app.theme.JetTheme
import com.renvalio.serp.screen.viewmodel.ResourceState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The results list's error states and section headers. */
@RunWith(RobolectricTestRunner::class)
class RestaurantListStatesTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Hosts any composable in the app theme on a freshly set-up activity, then waits until it is
     * idle.
     */
    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme(darkTheme = false) { content() }
        }
        rule.waitForIdle()
    }

    /**
     * itemCount is 0 and isSearchEmpty is false in every case. dishSearchViews is the answer of
     * both predicates, whatever arguments they receive.
     */
    private fun error(type: ResourceState.ErrorType?, dishSearchViews: Boolean, onRetry: () -> Unit = {}, onViewAll: () -> Unit = {}) = show {
        RestaurantListError(
            errorType = type,
            itemCount = 0,
            isSearchEmpty = false,
            shouldNoAllergenSearchSupportedViewBePresented = { _, _ -> dishSearchViews },
            shouldDishSearchNetworkErrorViewBePresented = { dishSearchViews },
            onEmptyDishSearchViewAllResultsTextClicked = { onViewAll() },
            onRetryButtonClicked = { onRetry() },
        )
    }

    @Test
    fun aNetworkErrorOffersARetry() {
        var retries = 0
        // With both dish-search views turned down, a NETWORK error shows the plain connection
        // message with a retry button.
        error(ResourceState.ErrorType.NETWORK, dishSearchViews = false, onRetry = { retries++ })
        rule.onNodeWithText("No connection. Check your internet and try again.").assertExists()
        rule.onNodeWithText("Retry search").performClick()
        rule.waitForIdle()
        assertEquals(1, retries)
    }

    @Test
    fun anUnknownErrorShowsTheGeneralMessage() {
        // Even with both dish-search views allowed, a null error type falls back to the general
        // message.
        error(null, dishSearchViews = true)
        rule.onNodeWithText("Something went wrong. Please try again.").assertExists()
    }

    @Test
    fun aSectionHeaderShowsItsMessageAndItsClickablePartClearsTheFilters() {
        var cleared = 0
        show {
            // The message "12 restaurants match. Clear filters" ends with its clickable part,
            // "Clear filters".
            SectionHeader(
                onInfoIconClicked = {},
                clearFiltersAction = { cleared++ },
                sectionHeaderData = SectionHeaderData("12 restaurants match. Clear filters", "Clear filters", RestaurantListType.values().first(), false),
                showInfoIcon = true,
            )
        }
        rule.onNodeWithTag("header_message").assertExists()
        // The text before the clickable part, including its trailing space, is shown as its own
        // text node.
        rule.onNodeWithText("12 restaurants match. ").assertExists()
        // Only the clickable part's node calls clearFiltersAction.
        rule.onNodeWithTag("header_clickable_message").performClick()
        rule.waitForIdle()
        assertEquals(1, cleared)
    }
}
