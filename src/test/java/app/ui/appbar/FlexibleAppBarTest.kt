/*
 * Shows a FlexibleAppBar with a text title and an up icon under JetTheme. Through the Compose test
 * rule it checks that the title is displayed and that clicking the icon, found by its content
 * description, runs the click callback exactly once.
 */
package app.ui.appbar

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import app.theme.JetTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlexibleAppBarTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun showsTheTitleAndNavigatesUp() {
        // The click lambda closes over this local, so the assertion reads the count the click
        // produced.
        var ups = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme {
                FlexibleAppBar(
                    title = CustomizationStatus.TitleText("Orders"),
                    navigationIcon = navigateUpIcon(onClick = { ups++ }, contentDescription = "up"),
                )
            }
        }

        composeRule.onNodeWithText("Orders").assertIsDisplayed()
        composeRule.onNodeWithContentDescription("up").performClick()
        assertEquals(1, ups)
    }
}
