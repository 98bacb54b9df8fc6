/*
 * Places a cash order by calling the app's checkout service directly, then opens the Orders tab
 * through the orders link and follows that order into its details. The test moves the server's
 * clock on in ten-minute steps, and each step is checked on the collapsed status card by its index
 * and title. Between the second and third advances, the courier chat entry is checked by catching
 * the intent the app starts. The local helpers poll with idleUntil before asserting, and a final
 * back press returns to the history, where a review button is expected.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.courierchat.api.components.CourierChatActivity
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.api.model.request.PayCheckoutPayment
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import com.renvalio.menu.ui.idleUntil
import com.sendbird.uikit.fragments.ChannelFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SeedBasket
import server.SeedBasketLine
import server.ServerRule

/** An order placed through checkout, followed by the Orders tab and its details as the server's time moves it on. */
@RunWith(RobolectricTestRunner::class)
class OrderProgressTest {

    /**
     * The server rule is the outer link of the chain below, so it is set up before the compose
     * rule and torn down after it; the test seeds and reads its state directly.
     */
    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    @Test
    fun aCashOrdersDetailsShowEachStepTheServerMovesItOnToThenTheHistoryAsksForAReview() {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        // Seeds basket b1 with one garlic-bread line for delivery; the checkout calls below read
        // this basket and pay for it.
        server.state.baskets["b1"] = SeedBasket("b1", "10001", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10001-garlic-bread", 1, emptyList(), null)))
        val service = (app.generatedComponent() as JEApplicationComponent).checkout.customerDetailsService
        runBlocking {
            // The payment is sent for the total the checkout itself reports, so the two amounts
            // agree; the !! fails the test at once if the response has no body.
            val total = service.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!!.purchase.total
            service.payForCheckout("gb", "b1", "en-GB", "1", "device", "false", "35", "", PayCheckoutRequestBody(listOf(PayCheckoutPayment("cash", total)), total), null, "")
        }
        // commit writes synchronously, so the onboarding flag is stored before the activity starts
        // and reads it.
        app.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(app, MainActivity::class.java)
        // Polls with idleUntil until at least one node matches, then asserts the first match;
        // unmerged selects the unmerged semantics tree, where tags on inner nodes stay visible.
        fun shows(node: SemanticsMatcher, unmerged: Boolean = false) {
            idleUntil { composeRule.onAllNodes(node, unmerged).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onAllNodes(node, unmerged).onFirst().assertExists()
        }
        // The collapsed status card shows the order's current step (its row is tagged with the step's place).
        fun currentStep(index: Int, title: String) = shows(hasTestTag("order_status_progress_status_$index") and hasText(title))

        // use closes the scenario when the block ends, even if an assertion inside it fails.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            // The new order leads the history, live.
            shows(hasTestTag("live_order_status") and hasText("Order placed"), unmerged = true)
            // Opens the first history row, which the check above showed to be the live order.
            composeRule.onNodeWithTag("order_history_item_0").performClick()
            currentStep(0, "Order placed")

            // The restaurant's 30 delivery minutes go in three steps; the page follows while it is open.
            server.state.clock.advance(Duration.ofMinutes(10))
            // The first ten of the 30 minutes move the card from index 0 to index 1 while the
            // details page stays open, so the page must update without being reopened.
            currentStep(1, "Accepted by the restaurant")
            server.state.clock.advance(Duration.ofMinutes(10))
            currentStep(2, "On its way")
            // The open page reads the order's courier chat again: its entry shows and opens the order's chat; then back to the status.
            idleUntil { composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_details_courier_chat")).let { true } }
            composeRule.onNodeWithTag("order_details_courier_chat").performSemanticsAction(SemanticsActions.OnClick)
            // peekNextStartedActivity leaves the intent in place; nextStartedActivity on the next
            // line takes it off the list.
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val chat = shadowOf(app).nextStartedActivity
            // Pairing the class name with the channel URL extra checks both in one assertion: the
            // chat activity must open on the channel for order-6001.
            assertEquals(CourierChatActivity::class.java.name to "courier-chat-order-6001", chat.component?.className to chat.getStringExtra(ChannelFragment.KEY_CHANNEL_URL))
            // Scrolls back up to the status card so its step row can be found again after the last
            // advance.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_details_status"))
            server.state.clock.advance(Duration.ofMinutes(10))
            // After 30 minutes in all, the card reaches its last step, index 3.
            currentStep(3, "Delivered")

            // Back in the history, the delivered order asks for a review.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // review_button_0 ties the expected button to the first history row.
            shows(hasTestTag("review_button_0"))
        }
    }
}
