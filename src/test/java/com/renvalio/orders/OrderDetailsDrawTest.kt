/*
 * Runs one check on two screen configurations. The check marks onboarding done and opens
 * order-5002 through the orders link. It waits for the status steps to exist, then asserts that
 * the status card is on screen. It then raises and scrolls the sheet until the total is on screen.
 * useUnmergedTree lets tagged children inside merged nodes be matched.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ServerRule

/** An order's details, opened by the `orders` link, draw the status card with its steps on the screen, then its address and, with the sheet raised and scrolled, its total. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsDrawTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    /**
     * The server is the outer rule, so it is up before the Compose rule starts.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    private fun assertTheStatusAndAddressShow() {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        // commit stores the onboarding flag synchronously, before the activity reads it.
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
            .putExtra("orderId", "order-5002")
        ActivityScenario.launch<MainActivity>(intent).use {
            val steps = hasTestTag("order_status_progress_statuses_list_tag_new")
            // Waits up to 60 s for the steps list to enter the tree.
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(steps, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            // assertIsDisplayed requires the node to be on screen, not just present.
            composeRule.onNode(hasTestTag("order_status_estimated_due_time_tag_new"), useUnmergedTree = true).assertIsDisplayed()
            composeRule.onNode(steps, useUnmergedTree = true).assertIsDisplayed()
            // The address is only required to exist, since it may be off screen below the card.
            composeRule.onNode(hasTestTag("order_delivery_address_text"), useUnmergedTree = true).assertExists()
            // A swipe up raises the sheet over the page before its list scrolls to the receipt.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performTouchInput { swipeUp() }
            // Scrolls the first scrollable container until the overview content is reached,
            // bringing the total into view.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_overview_content"))
            composeRule.onNode(hasTestTag("order_overview_total_price"), useUnmergedTree = true).assertIsDisplayed()
        }
    }

    @Test
    fun onTheDefaultScreen() = assertTheStatusAndAddressShow()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneSizedScreen() = assertTheStatusAndAddressShow()
}
