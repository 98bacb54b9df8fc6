/*
 * Opens orders through the orders link with an orderId, then compares the receipt overview with
 * the detailed receipt opened from it. openDetailedReceipt waits for the details, scrolls to the
 * overview and checks its rows and total. It then clicks the overview's button and repeats the
 * same checks on the detailed receipt before running the test's own block. assertRows matches each
 * row by its index tag within one section, so rows must be given in display order. One test uses a
 * seeded order; the other places an order with a tip and a voucher through the checkout service.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutPayment
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SeedBasket
import server.SeedBasketLine
import server.ServerRule

/** The receipt overview and the detailed receipt opened from it, on an order opened through the `orders` link. */
@RunWith(RobolectricTestRunner::class)
class ReceiptDetailedTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /**
     * Opens [orderId]'s details through the `orders` link and checks its receipt overview's [rows] and
     * [total], then opens its detailed receipt and checks them there too, then runs [block].
     */
    private fun openDetailedReceipt(orderId: String, rows: List<Pair<String, String>>, total: String, block: () -> Unit = {}) {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
            .putExtra("orderId", orderId)
        ActivityScenario.launch<MainActivity>(intent).use {
            // The overview is searched only after order_details_status shows that the details have
            // loaded.
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty() }
            // The first scrollable node is scrolled until the overview content is in view.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_overview_content"))
            assertRows("order_overview_content", rows)
            // The total is matched in the unmerged tree, with both its tag and its exact text.
            composeRule.onNode(hasTestTag("order_overview_total_price") and hasText(total), useUnmergedTree = true).assertExists()
            // The overview's button, pressed through its click action (the sheet may leave it below the fold).
            composeRule.onNode(hasClickAction() and hasAnyAncestor(hasTestTag("order_overview_content"))).performSemanticsAction(SemanticsActions.OnClick)

            // The detailed receipt counts as open once a node tagged receipt_detailed exists,
            // within 20 seconds.
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("receipt_detailed")).fetchSemanticsNodes().isNotEmpty() }
            // The detailed receipt must list the same rows as the overview, in the same order.
            assertRows("receipt_detailed", rows)
            composeRule.onNode(hasTestTag("order_detailed_total_price") and hasText(total), useUnmergedTree = true).assertExists()
            block()
        }
    }

    /** The receipt's lines under [section]: each label with its price, in order. */
    private fun assertRows(section: String, rows: List<Pair<String, String>>) = rows.forEachIndexed { i, (label, price) ->
        val inSection = hasAnyAncestor(hasTestTag(section))
        // Both sections reuse the same row tags, so the ancestor match keeps one section's row
        // from passing the check for the other; rows[i] must sit at tag index i.
        composeRule.onNode(hasTestTag("order_detailed_subtotal_line_text_$i") and hasText(label) and inSection, useUnmergedTree = true).assertExists()
        composeRule.onNode(hasTestTag("order_detailed_subtotal_line_price_$i") and hasText(price) and inSection, useUnmergedTree = true).assertExists()
    }

    /**
     * The seeded order's rows add up as £12.50 + £2.49 = £14.99.
     */
    @Test
    fun theDetailedReceiptShowsTheServersRefundTotalAndPayment() {
        // A seeded order keeps its delivery fee.
        openDetailedReceipt("order-5002", listOf("Subtotal" to "£12.50", "Delivery fee" to "£2.49"), "£14.99") {
            // For order-5002 the refund shown is £12.50, the same as its subtotal.
            composeRule.onNode(hasTestTag("order_detailed_refund_amount") and hasText("£12.50"), useUnmergedTree = true).assertExists()
            composeRule.onNode(hasTestTag("order_detailed_paid_by_method") and hasText("Cash"), useUnmergedTree = true).assertExists()
        }
    }

    @Test
    fun anOrderPlacedThroughCheckoutListsEachOfItsChargesAndTheirSum() {
        // Seeds basket b1 with one garlic-bread line for delivery.
        server.state.baskets["b1"] = SeedBasket("b1", "10001", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10001-garlic-bread", 1, emptyList(), null)))
        val service = (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent).checkout.customerDetailsService
        val orderId = runBlocking {
            // A courier tip of 1.50 and the customer's voucher of 2.50, paid in cash.
            val changes = listOf(CheckoutUpdateRequestBody("add", "/tipping/courier", 150), CheckoutUpdateRequestBody("add", "/voucher", "SORRY250"))
            // Both changes go in one update before the total is read, so the paid total includes
            // them; the tip of 150 is expected to show as £1.50.
            service.updateCheckout("gb", "b1", "application/json", changes, "1", "false", "35", null, "")
            val total = service.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!!.purchase.total
            val body = PayCheckoutRequestBody(listOf(PayCheckoutPayment("cash", total)), total)
            // The payment's reference is used as the order id for the link; the !! fails the test
            // if there is none.
            service.payForCheckout("gb", "b1", "en-GB", "1", "device", "false", "35", "", body, null, "").body()!!.reference!!
        }
        // The rows are listed in display order, and their sum 4.00 + 1.99 + 0.99 + 0.20 + 6.00 +
        // 1.50 - 2.50 = 12.18 is the expected total.
        val rows = listOf(
            "Subtotal" to "£4.00", "Delivery fee" to "£1.99", "Service fee" to "£0.99", "Bag fee" to "£0.20",
            "Small order fee" to "£6.00", "Courier tip" to "£1.50", "Voucher SORRY250" to "-£2.50",
        )
        openDetailedReceipt(orderId, rows, "£12.18")
    }
}
