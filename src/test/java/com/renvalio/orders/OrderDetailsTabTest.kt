/*
 * Tests the orders tab reached through the orders link, always after marking onboarding done.
 * Without an order id, the link shows the order history, and tapping the first entry opens its
 * details. With an id, it opens that order directly. One shared check reads the status, an address
 * and the total. Other tests cover the help card starting the chat bot activity with the order id,
 * and the title shown for an order the server lacks.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import app.help.HelpCentreIntentCreator
import com.renvalio.app.JEApplication
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class OrderDetailsTabTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /**
     * A null order id launches the link with no extra, landing on the history.
     */
    private fun launch(orderId: String?, block: () -> Unit) {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        // Past the first run's onboarding.
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
        // Only added when present, so the no-id case carries no orderId extra.
        orderId?.let { intent.putExtra("orderId", it) }
        ActivityScenario.launch<MainActivity>(intent).use {
            composeRule.waitForIdle()
            block()
        }
    }

    /** The order's status and, further down its sheet, its address and its receipt's total, read from the server. */
    private fun assertDetailsOfTheServersOrder() {
        composeRule.waitUntil(60_000) {
            composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty()
        }
        // Accepts either the delivery or the collection address tag.
        val address = hasTestTag("order_delivery_address_text") or hasTestTag("order_collection_address_text")
        composeRule.onNode(address, useUnmergedTree = true).assertExists()
        // Scrolls the first scrollable container to the overview, where the total is.
        composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_overview_content"))
        composeRule.onNode(hasTestTag("order_overview_total_price") and hasText("£14.99"), useUnmergedTree = true).assertExists()
    }

    @Test
    fun tappingAnOrderInTheHistoryShowsItsDetails() {
        launch(null) {
            composeRule.waitUntil(60_000) {
                composeRule.onAllNodes(hasTestTag("order_history_item_0")).fetchSemanticsNodes().isNotEmpty()
            }
            // Tapping the first history entry opens its details.
            composeRule.onNodeWithTag("order_history_item_0").performClick()
            assertDetailsOfTheServersOrder()
        }
    }

    @Test
    fun theOrdersDeepLinkWithAnOrderIdOpensThatOrder() {
        launch("order-5002") {
            assertDetailsOfTheServersOrder()
        }
    }

    @Test
    fun theHelpCardOpensTheChatBotAboutTheOrder() {
        launch("order-5002") {
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty() }
            // The help card sits below the status, so it is scrolled to by its text.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Chat with us"))
            composeRule.onNodeWithText("Chat with us").performClick()
            // nextStartedActivity takes the intent off the queue and is null when none was
            // started.
            val started = shadowOf(ApplicationProvider.getApplicationContext<JEApplication>()).nextStartedActivity
            assertEquals(HelpZendeskChatBotActivity::class.java.name, started?.component?.className)
            // The chat bot is told which order the help is about.
            assertEquals("order-5002", started?.getStringExtra(HelpCentreIntentCreator.EXTRA_ORDER_ID))
        }
    }

    @Test
    fun anOrderTheServerDoesNotHaveShowsTheDetailsErrorTitle() {
        // The same unknown id as the error-page test elsewhere. Here only the details error title
        // is awaited, for up to 60 s.
        launch("order-9999") {
            composeRule.waitUntil(60_000) {
                composeRule.onAllNodes(hasText("Order details unavailable")).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
