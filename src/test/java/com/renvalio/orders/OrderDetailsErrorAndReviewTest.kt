/*
 * Checks two cases, each after marking onboarding done and opening MainActivity through the orders
 * link. An order id the server doesn't hold shows an error page, and its retry brings the page
 * back. A review posted to the server over plain HTTP before launch appears on the order's details
 * with its comment.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

/** The error page and review section on an order's details, opened by the `orders` link. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsErrorAndReviewTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /**
     * Waits for the UI to be idle before running the block inside the open scenario, which is
     * closed afterwards.
     */
    private fun launch(orderId: String, block: () -> Unit) {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
            .putExtra("orderId", orderId)
        ActivityScenario.launch<MainActivity>(intent).use {
            composeRule.waitForIdle()
            block()
        }
    }

    /**
     * Waits up to 60 s for any node with exactly this text, in the unmerged tree.
     */
    private fun waitForText(text: String) = composeRule.waitUntil(60_000) {
        composeRule.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun anOrderTheServerDoesNotHaveShowsTheErrorPageWhoseRetryAsksAgain() {
        // No order with this id is held by the server.
        launch("order-9999") {
            waitForText("We couldn't load this order. Please try again.")
            // The page's title, shown with the message.
            composeRule.onNodeWithText("Something went wrong").assertExists()
            composeRule.onNodeWithText("Try again").performClick()
            // The retry asks the server again, which still lacks the order: the page comes back.
            waitForText("We couldn't load this order. Please try again.")
        }
    }

    @Test
    fun aReviewedOrdersDetailsShowTheReviewWithItsComment() {
        // The review endpoint takes the country code and the order id in its path.
        val connection = URL(server.server.baseUrl + "orders/uk/order-5002/review").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // Ratings of 5 and 3 with a comment. Closing the stream sends the body.
        connection.outputStream.use { it.write("""{"qualityRating":5,"experienceRating":3,"comments":"Still warm"}""".toByteArray()) }
        // 204 confirms the server stored the review before the app reads the order.
        assertEquals(204, connection.responseCode)

        launch("order-5002") {
            composeRule.waitUntil(60_000) {
                composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty()
            }
            // The review section is reached by its heading text, below the status.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Your review"))
            // Both the tag and the text must be on the same node.
            composeRule.onNode(hasTestTag("order_review_title") and hasText("Your review"), useUnmergedTree = true).assertExists()
            composeRule.onNode(hasTestTag("order_review_comments") and hasText("Still warm"), useUnmergedTree = true).assertExists()
        }
    }
}
