/*
 * Renders RestaurantListScreenContent inside a themed Robolectric activity for a given search
 * status and error type. It always passes an empty SerpResult and empty filters. Most of the long
 * positional argument list is false flags and no-op lambdas. Only the assistant-button callback
 * and the retry callback are routed to counters in the tests, and each test clicks one control and
 * counts the calls.
 */
package restaurantlist.composable

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.brand.CountryCode
import app.theme.JetTheme
import com.renvalio.serp.screen.viewmodel.ResourceState
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sorting.SortOrder

/** The restaurant list's body chosen by the search's status. */
@RunWith(RobolectricTestRunner::class)
class RestaurantListScreenContentTest {

    /**
     * An empty rule hosts no content itself: show() sets the content on its own activity, and the
     * rule only finds and clicks nodes.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * No restaurants in any list. The first constant of each enum fills arguments the tests do not
     * inspect.
     */
    private val noResults = SerpResult(
        emptyList(), persistentListOf(), emptyList(), emptyList(), "SE1", CountryCode.values().first(), SortOrder.values().first(),
        isTextSearchEnabled = false, headerTitle = "", placeholderContent = null, isDishSearch = false, hasMoreResults = false, isFirstLoad = false,
    )

    /**
     * The call below is positional and follows the composable's parameter order, so any change to
     * that signature has to be mirrored here.
     */
    private fun show(status: ResourceState.ResourceStatus, errorType: ResourceState.ErrorType?, onAssistant: () -> Unit = {}, onRetry: () -> Unit = {}) {
        // setup() takes the activity through create, start and resume, so setContent composes at
        // once.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme(darkTheme = false) {
                RestaurantListScreenContent(
                    false, status, errorType, null, noResults, FiltersResult(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null),
                    { _, _, _ -> }, false, false, false, false, "control", "control", "control",
                    false, false, false, false, false, false, false, true, false,
                    {}, {}, {}, {}, {}, { onAssistant() }, { _, _, _ -> }, {}, { "" },
                    { _, _, _, _, _, _ -> }, { _, _, _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, {}, { _, _, _ -> }, { _, _ -> },
                    { _, _ -> }, { _, _, _, _ -> }, {}, {}, {}, { "" }, { _, _ -> "" }, { "" }, { "" }, { "" }, { "" },
                    { it }, {}, { _, _ -> }, { _, _ -> false }, { false }, {}, { _, _ -> }, { _, _ -> }, {}, {},
                    onRetryButtonClicked = { onRetry() },
                )
            }
        }
        // Waits for composition to settle before any test looks up nodes.
        rule.waitForIdle()
    }

    @Test
    fun aSearchThatFoundNothingShowsTheEmptyViewUnderTheAssistantButton() {
        var asked = 0
        // SUCCESS with no error type and empty results is the "found nothing" case.
        show(ResourceState.ResourceStatus.SUCCESS, null, onAssistant = { asked++ })
        rule.onNodeWithText("No restaurants deliver here").assertExists()
        // The tagged assistant button calls only the lambda wired to onAssistant.
        rule.onNodeWithTag("restaurant_list_assistant_chat_button").performClick()
        rule.waitForIdle()
        // One click gives exactly one call.
        assertEquals(1, asked)
    }

    @Test
    fun aFailedSearchOffersARetry() {
        var retries = 0
        // An ERROR status with a NETWORK error type is the case that shows the retry button.
        show(ResourceState.ResourceStatus.ERROR, ResourceState.ErrorType.NETWORK, onRetry = { retries++ })
        rule.onNodeWithText("Retry search").performClick()
        rule.waitForIdle()
        // The button's click reaches onRetryButtonClicked exactly once.
        assertEquals(1, retries)
    }
}
