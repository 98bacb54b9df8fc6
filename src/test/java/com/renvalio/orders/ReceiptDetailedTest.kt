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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

/** The detailed receipt, opened from an order's receipt overview through the `orders` link. */
@RunWith(RobolectricTestRunner::class)
class ReceiptDetailedTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    @Test
    fun theDetailedReceiptShowsTheServersRefundTotalAndPayment() {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
            .putExtra("orderId", "order-5002")
        ActivityScenario.launch<MainActivity>(intent).use {
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_overview_content"))
            // The overview's button, pressed through its click action (the sheet may leave it below the fold).
            composeRule.onNode(hasClickAction() and hasAnyAncestor(hasTestTag("order_overview_content"))).performSemanticsAction(SemanticsActions.OnClick)

            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("receipt_detailed")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNode(hasTestTag("order_detailed_total_price") and hasText("£14.99"), useUnmergedTree = true).assertExists()
            composeRule.onNode(hasTestTag("order_detailed_refund_amount") and hasText("£12.50"), useUnmergedTree = true).assertExists()
            composeRule.onNode(hasTestTag("order_detailed_paid_by_method") and hasText("Cash"), useUnmergedTree = true).assertExists()
        }
    }
}
