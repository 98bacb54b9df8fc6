/*
 * Opens a persistent tooltip by clicking its anchor text and checks that its title and body are
 * displayed. Clicking the action label must then run the action's callback exactly once. The
 * content is set on an activity built by Robolectric, which the empty compose rule finds.
 */
package com.privomex.pie2.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsDisplayed
import com.privomex.pie2.utils.Action
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieTooltipTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun clickTriggeredTooltipShowsItsTextAndRunsItsAction() {
        var actions = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                PieTooltipBox(
                    TooltipData(
                        body = "Tap to reorder",
                        title = "Tip",
                        action = Action("Got it", { actions++ }),
                        trigger = PressGesture.Click,
                        isPersistent = true,
                    ),
                ) { Text("Anchor") }
            }
        }
        // The trigger is Click, so the tooltip opens on this press of the anchor.
        rule.onNodeWithText("Anchor").performClick()
        rule.onNodeWithText("Tip").assertIsDisplayed()
        rule.onNodeWithText("Tap to reorder").assertIsDisplayed()
        rule.onNodeWithText("Got it").performClick()
        // A count of 1 means one press of "Got it" ran the action once.
        assertEquals(1, actions)
    }
}
