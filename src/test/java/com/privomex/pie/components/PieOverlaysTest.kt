/*
 * Robolectric Compose tests for PieButton, PieDialog's main action and action layouts, and
 * PieBottomSheetModal's close and dismiss callbacks. show renders the content in the light
 * JetTheme with a window size class computed from a fixed 360 by 640 dp, so layout does not depend
 * on the emulated display. Callbacks append to lists, and the tests check both which events fired
 * and in what order.
 */
package com.privomex.pie.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.semantics.ButtonKeys
import app.theme.JetTheme
import com.privomex.pie.utils.Action
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Buttons, dialogs and toasts; this class runs after PieComponentsTest.
@RunWith(RobolectricTestRunner::class)
class PieOverlaysTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    private fun show(content: @Composable () -> Unit) =
        activity.setup().get().setContent {
            JetTheme(
                darkTheme = false,
                windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(360.dp, 640.dp)),
                content = content,
            )
        }

    @After
    fun closeActivity() {
        // Tearing the activity down disposes its composition, so dialogs and sheets do not leak
        // into the next test.
        activity.pause().stop().destroy()
    }

    @Test
    fun buttonClicksOnlyWhileEnabledAndPublishesItsVariant() {
        val clicks = mutableListOf<String>()
        show {
            Column {
                PieButton("Pay", ButtonVariant2.Primary, onClick = { clicks += "pay" })
                PieButton("Wait", ButtonVariant2.Secondary, controlState = ControlState.Disabled, onClick = { clicks += "wait" })
            }
        }
        rule.onNodeWithText("Pay").performClick()
        rule.onNodeWithText("Wait").performClick()
        // The disabled button's click must not reach its handler, so only the enabled button's
        // event is recorded.
        assertEquals(listOf("pay"), clicks)
        rule.onNodeWithText("Wait")
            .assert(SemanticsMatcher.expectValue(ButtonKeys.variantKey, ButtonVariant2.Secondary))
    }

    @Test
    fun dialogShowsTitleBodyAndRunsTheMainAction() {
        var confirmed = false
        show {
            PieDialog(
                DialogActions(Action("Delete", { confirmed = true }), secondaryAction = Action("Cancel", {})),
                title = "Delete data?",
                body = "This cannot be undone.",
            )
        }
        rule.onNodeWithText("This cannot be undone.").assertIsDisplayed()
        // The main action is found by its tag, and clicking it should run the Delete lambda.
        rule.onNodeWithTag("Pie::Dialog::MainAction").performClick()
        assertEquals(true, confirmed)
    }

    @Test
    fun sideBySideDialogActionsShareOneRowWhenTheyFit() {
        show {
            PieDialog(
                DialogActions(Action("Leave", {}), secondaryAction = Action("Stay", {}), style = DialogActions.ActionLayout.SideBySide),
                title = "Leave?",
            )
        }
        val main = rule.onNodeWithTag("Pie::Dialog::MainAction").getBoundsInRoot()
        val secondary = rule.onNodeWithTag("Pie::Dialog::SecondaryAction").getBoundsInRoot()
        // Equal tops and a secondary left edge past the main's right edge mean the two actions
        // share one row.
        assertEquals(main.top, secondary.top)
        assertTrue(secondary.left > main.right)
    }

    @Test
    fun dialogActionsWithAWrappingLabelAreStacked() {
        show {
            PieDialog(
                DialogActions(
                    Action("Leave the group\nand lose every item", {}),
                    secondaryAction = Action("Stay", {}),
                    style = DialogActions.ActionLayout.SideBySide,
                ),
                title = "Leave?",
            )
        }
        // The side-by-side buttons stay composed but are no longer placed.
        fun placed(tag: String) = rule.onAllNodesWithTag(tag).fetchSemanticsNodes()
            .single { it.layoutInfo.isPlaced }.boundsInRoot
        val main = placed("Pie::Dialog::MainAction")
        val secondary = placed("Pie::Dialog::SecondaryAction")
        // The secondary action starting at or below the main action's bottom shows the stack.
        assertTrue(secondary.top >= main.bottom)
    }

    @Test
    fun bottomSheetShowsContentAndFooterAndClosesAfterItsAction() {
        val events = mutableListOf<String>()
        show {
            PieBottomSheetModal(
                header = BottomSheetHeader(BottomSheetHeader.Controls.PullTabControls, BottomSheetHeader.Title.TextTitle("Cash")),
                onClose = { events += "close" },
                footer = BottomSheetFooter(Action("Confirm", { events += "confirm" }), secondaryAction = Action("Cancel", {})),
            ) {
                // Content is given as lazy list items.
                item { Text("Pick an amount") }
            }
        }
        rule.onNodeWithText("Pick an amount").assertIsDisplayed()
        rule.onNodeWithText("Cash").assertIsDisplayed()
        rule.onNodeWithText("Cancel").assertIsDisplayed()
        rule.onNodeWithTag("Pie::BottomSheet::MainAction").performClick()
        // Waits for idle so close, which follows the confirm callback, has run before the events
        // are checked.
        rule.waitForIdle()
        // The footer's main action is expected to fire its own action first and then close the
        // sheet.
        assertEquals(listOf("confirm", "close"), events)
    }

    @Test
    fun bottomSheetSwipedAwayReportsDismissThenClose() {
        val events = mutableListOf<String>()
        show {
            PieBottomSheetModal(
                header = BottomSheetHeader(BottomSheetHeader.Controls.PullTabControls, BottomSheetHeader.Title.TextTitle("Cash")),
                onClose = { events += "close" },
                onDismissRequest = { events += "dismiss" },
            ) {
                item { Text("Pick an amount") }
            }
        }
        // Swiping the modal down is expected to request dismissal first and then close it.
        rule.onNodeWithTag("Pie::BottomSheet::Modal").performTouchInput { swipeDown() }
        rule.waitForIdle()
        assertEquals(listOf("dismiss", "close"), events)
    }
}
