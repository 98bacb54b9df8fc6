/*
 * Renders SmallOrderFeeInfoBottomSheet alone in a bare ComponentActivity with the label "£2.50",
 * checks the sentence built around that label, then scrolls to and taps "Got it" and counts
 * onClose calls.
 */
package com.renvalio.widgets.composable

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmallOrderFeeInfoBottomSheetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun showsTheAmountLeftAndClosesOnConfirm() {
        var closes = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SmallOrderFeeInfoBottomSheet(label = "£2.50", onClose = { closes++ })
        }

        rule.onNodeWithText("Spend £2.50 more to remove the fee.").assertExists()
        // performScrollTo brings the button into view before the click, in case the sheet's
        // content reaches past the screen.
        rule.onNodeWithText("Got it").performScrollTo().performClick()
        // One tap is expected to call onClose exactly once.
        assertEquals(1, closes)
    }
}
