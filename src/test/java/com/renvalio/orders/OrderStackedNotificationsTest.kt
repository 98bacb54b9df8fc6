/*
 * Opens an order's details through the orders link with an orderId extra, and checks that the
 * refund notice appears over the details and can be dismissed. The test waits for the details to
 * load, then advances the compose clock so the stacked notices appear. It clicks the Close button
 * beside the notice text and waits for that text to leave the tree.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

/** The notices stacked over an order's details, through the `orders` link: the refund's notice closes for good. */
@RunWith(RobolectricTestRunner::class)
class OrderStackedNotificationsTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    @Test
    fun aRefundedOrderShowsTheOutOfStockNoticeUntilItIsClosed() {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
            .putExtra("orderId", "order-5002")
        val notice = hasText("An item was out of stock and has been refunded.")
        ActivityScenario.launch<MainActivity>(intent).use {
            // A node tagged order_details_status appears only once the details have loaded; the
            // test waits up to 20 seconds for it.
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty() }
            // The stack first shows a while after the details have loaded.
            composeRule.mainClock.advanceTimeBy(2_000)
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(notice).fetchSemanticsNodes().isNotEmpty() }
            // hasAnySibling ties the Close button to this notice, so a different Close on the
            // screen is not the one clicked.
            composeRule.onNode(hasContentDescription("Close") and hasAnySibling(notice)).performClick()
            // Passes only once no node carries the notice text, allowing up to 60 seconds.
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(notice).fetchSemanticsNodes().isEmpty() }
        }
    }
}
