/*
 * Launches OrdersActivity with an order id against the test server and waits for the screen it
 * settles on. launch marks the process ready before it starts the activity. tearDown clears that
 * flag and drains the main looper, so each test starts with the process not ready.
 */
package com.renvalio.orders.ui.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.processdeath.ProcessReadiness
import com.renvalio.app.JEApplication
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class OrdersActivityTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    @After
    fun tearDown() {
        ProcessReadiness.setReady(false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(orderId: String, block: () -> Unit) {
        // The app has started (its splash marks the process ready).
        ProcessReadiness.setReady(true)
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        val intent = Intent(context, OrdersActivity::class.java).putExtra("orderId", orderId)
        // use closes the scenario once block returns, so the activity is destroyed before tearDown
        // runs.
        ActivityScenario.launch<OrdersActivity>(intent).use {
            composeRule.waitForIdle()
            block()
        }
    }

    @Test
    fun anOrderIdOpensThatOrdersDetailsFromTheServer() {
        launch("order-5002") {
            composeRule.waitUntil(60_000) {
                composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty()
            }
            // Either address tag passes, since this test does not depend on whether the order is a
            // delivery or a collection. The unmerged tree is searched so that a text node merged
            // into its parent can still be found.
            val address = hasTestTag("order_delivery_address_text") or hasTestTag("order_collection_address_text")
            composeRule.onNode(address, useUnmergedTree = true).assertExists()
        }
    }

    @Test
    fun anOrderTheServerDoesNotHaveShowsTheDetailsError() {
        launch("order-9999") {
            composeRule.waitUntil(60_000) {
                composeRule.onAllNodes(hasText("Order details unavailable")).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
