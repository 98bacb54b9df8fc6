/*
 * Renders PieDialog inside AppTheme on a Robolectric activity and queries it through the empty
 * compose rule. The first test checks the title, body and secondary label are displayed and that
 * clicking the node tagged as the main action runs only the Delete callback. The second gives the
 * main action a label with a line break and checks the secondary button is placed wholly below the
 * main one instead of beside it.
 */
package com.privomex.pie2.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.privomex.pie2.utils.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun dialogShowsTitleBodyAndActionsAndRunsTheOneClicked() {
        val clicked = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                PieDialog(
                    DialogActions(
                        Action("Delete", { clicked += "delete" }),
                        secondaryAction = Action("Cancel", { clicked += "cancel" }),
                        style = DialogActions.ButtonLayout.SideBySide,
                    ),
                    title = "Delete address?",
                    body = "It cannot be undone.",
                )
            }
        }
        rule.onNodeWithText("Delete address?").assertIsDisplayed()
        rule.onNodeWithText("It cannot be undone.").assertIsDisplayed()
        rule.onNodeWithText("Cancel").assertIsDisplayed()
        rule.onNodeWithTag("Pie::Dialog::MainAction").performClick()
        // Only delete is recorded, so clicking the main action does not also fire Cancel.
        assertEquals(listOf("delete"), clicked)
    }

    @Test
    fun sideBySideActionsWithAWrappingLabelAreStacked() {
        // The newline gives the main label two lines whatever the screen width.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                PieDialog(
                    DialogActions(
                        Action("Leave the group\nand lose every item", {}),
                        secondaryAction = Action("Stay", {}),
                        style = DialogActions.ButtonLayout.SideBySide,
                    ),
                    title = "Leave?",
                    body = "You can join again.",
                )
            }
        }
        // The side-by-side buttons stay composed but are no longer placed.
        fun placed(tag: String) = rule.onAllNodesWithTag(tag).fetchSemanticsNodes()
            .single { it.layoutInfo.isPlaced }.boundsInRoot
        // A tag may match several nodes, and placed keeps the one laid-out copy; top >= bottom
        // means the secondary action starts at or below the main action's lower edge.
        assertTrue(placed("Pie::Dialog::SecondaryAction").top >= placed("Pie::Dialog::MainAction").bottom)
    }
}
