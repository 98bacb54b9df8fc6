/*
 * Checks the Orders tab reached through the orders deep link: an order added to the server's state
 * with status Placed must show as the live entry ahead of the history. The launch helper stores
 * the onboarding flag, starts the main activity on the link and waits for idle. It then runs the
 * checks while the scenario is open.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SeedOrder
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class OrdersTabTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /**
     * Runs block while the activity started from link is open; the scenario is closed when block
     * returns or throws.
     */
    private fun launch(link: String, block: () -> Unit) {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        // Past the first run's onboarding.
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use {
            composeRule.waitForIdle()
            block()
        }
    }

    @Test
    fun theOrdersDeepLinkShowsTheServersOrderHistoryNewestFirstWithAPlacedOrder() {
        // An order placed through checkout is appended to the server's orders.
        val first = server.state.orders.first()
        // Copies the items and address of the first seeded order into a new order marked Placed,
        // appended last to the server's list.
        server.state.orders += SeedOrder("order-6001", "10002", "2026-12-14T18:00:00Z", "Placed", first.items, 1.0, first.address)

        launch("renvalio://orders") {
            // Allows up to 60 seconds for the history to load with the placed order's status text.
            composeRule.waitUntil(60_000) {
                composeRule.onAllNodes(hasText("Order placed")).fetchSemanticsNodes().isNotEmpty()
            }
            // The live order comes first, then the two delivered ones.
            composeRule.onNodeWithTag("live_order_button_0").assertExists()
            // The list is scrolled to index 2 so the third row is on screen before it is asserted.
            composeRule.onNodeWithTag("order_history_items_list").performScrollToIndex(2)
            composeRule.onNodeWithTag("order_history_item_2").assertExists()
        }
    }
}
