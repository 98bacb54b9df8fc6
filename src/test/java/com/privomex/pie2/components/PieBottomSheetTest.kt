/*
 * Shows a modal bottom sheet with a pull-tab header, a text title, one body item and an Apply
 * footer action, then checks the title and item are displayed. It also checks that clicking the
 * main action runs Apply and afterwards onClose. Content is set on a Robolectric activity and
 * found through the empty compose rule.
 */
package com.privomex.pie2.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.privomex.pie2.utils.Action
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieBottomSheetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun sheetShowsTitleAndContentAndClosesAfterItsMainAction() {
        val events = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                PieBottomSheetModal(
                    header = BottomSheetHeader(
                        BottomSheetHeader.BottomSheetControls.PullTabControls,
                        BottomSheetHeader.BottomSheetTitle.TextTitle("Choose a theme"),
                    ),
                    onClose = { events += "closed" },
                    footer = BottomSheetFooter(Action("Apply", { events += "applied" })),
                ) {
                    item { Text("Dark") }
                }
            }
        }
        rule.onNodeWithText("Choose a theme").assertIsDisplayed()
        rule.onNodeWithText("Dark").assertIsDisplayed()
        // The tag is looked up in the unmerged tree, since merging can fold a tagged child into a
        // clickable parent so the tag is no longer matched there.
        rule.onNodeWithTag("Pie::BottomSheet::MainAction", useUnmergedTree = true).performClick()
        // waitForIdle lets any work scheduled by the click finish before the events are read. The
        // expected list puts applied before closed, so the footer callback must run before
        // onClose.
        rule.waitForIdle()
        assertEquals(listOf("applied", "closed"), events)
    }
}
