/*
 * Checks PayPalButton in a plain ComponentActivity. While idle, a click reaches onClick. Once
 * isLoading is set, the label gives way to the loading spinner and further clicks no longer reach
 * the callback. loading is snapshot state read by the composition, so writing it makes the button
 * recompose.
 */
package com.renvalio.payments

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.buttons.PayPalButton

@RunWith(RobolectricTestRunner::class)
class PayButtonsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aLoadingPayButtonShowsItsSpinnerAndTakesNoClicks() {
        var clicks = 0
        var loading by mutableStateOf(false)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PayPalButton(onClick = { clicks++ }, text = "Pay with PayPal", isLoading = loading)
        }
        rule.onNodeWithText("Pay with PayPal").performClick()
        assertEquals(1, clicks)

        // The spinner runs forever, so frames are stepped by hand from here.
        rule.mainClock.autoAdvance = false
        loading = true
        // The write happens outside any composition, so apply notifications are sent by hand for
        // the recomposer to see it; the two manual frames then let the button recompose while the
        // clock is held.
        Snapshot.sendApplyNotifications()
        repeat(2) { rule.mainClock.advanceTimeByFrame() }
        rule.onNodeWithTag("loading_tag", useUnmergedTree = true).assertExists()
        assertTrue(rule.onAllNodesWithText("Pay with PayPal").fetchSemanticsNodes().isEmpty())
        // A click on the node tagged button leaves the count at 1, so the loading button ignores
        // taps.
        rule.onNodeWithTag("button").performClick()
        assertEquals(1, clicks)
    }
}
