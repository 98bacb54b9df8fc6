/*
 * Shows NoInternetConnectionError in the design-system theme and expects its title and hint on
 * screen. It also expects one onRetry call per click on Retry.
 */
package ui.error

import androidx.compose.ui.test.assertIsDisplayed
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import designsystem.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericErrorScreenTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun noInternetErrorShowsItsTextsAndRetries() {
        var retries = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme { NoInternetConnectionError(onRetry = { retries++ }) }
        }

        // assertIsDisplayed requires the node to be visible on screen, not merely present in the
        // tree.
        composeRule.onNodeWithText("No internet connection").assertIsDisplayed()
        composeRule.onNodeWithText("Check your connection and try again.").assertIsDisplayed()
        composeRule.onNodeWithText("Retry").performClick()

        // One click on Retry gives exactly one onRetry call.
        assertEquals(1, retries)
    }
}
