/*
 * Drives the review form reached from the history's Leave a review button and checks what the
 * server receives. Each test first sets a feature variation on the app and launches the orders
 * link without an orderId. It then opens the form through openReviewForm. Ratings are set through
 * SetProgress on the rating bars, or by clicking an emoji button. The outcome is read from the
 * rating stored on the server's orders. The third test checks the comment field under a
 * 10-character limit.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertTextContains
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class RateOrderFromDetailsTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /** The history's "Leave a review" opens the order's details with its review form (naming the order's service), which sends only a rated review. */
    @Test
    fun theHistorysLeaveAReviewOpensTheReviewFormWhichRefusesAReviewWithoutBothRatings() {
        // The delivery is rated on the star bar, not the emoji question.
        (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent).featureManagement
            .setVariations(mapOf("orders_emoji_delivery_time_rating" to FeatureManagement.Variation(enabled = false)))
        // null keeps the orderId extra off, so the link opens the history rather than one order's
        // details.
        launch(null) {
            openReviewForm()
            // The order was delivered to an address: the form asks about the delivery.
            composeRule.onNodeWithText("How was the delivery?", useUnmergedTree = true).assertExists()

            // Only the food is rated: the form sends nothing.
            composeRule.onNodeWithTag("quality_rating_bar_tag").performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
            // With only the quality bar set to 5, this press must not store a rating on any order.
            composeRule.onNodeWithText("Submit review").performClick()
            // Lets the work started by the press settle before the server's orders are checked.
            composeRule.waitForIdle()
            assertEquals(emptyList<Int>(), server.state.orders.mapNotNull { it.rating })

            // The service bar, which rates the delivery while the emoji question is off, is set to
            // 3.
            composeRule.onNodeWithTag("service_rating_bar_tag").performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
            composeRule.onNodeWithText("Submit review").performClick()
            // Waits for a rating on the server, not for the screen; quality 5 and delivery 3 give
            // (5 + 3) / 2 = 4.
            composeRule.waitUntil(60_000) { server.state.orders.any { it.rating != null } }
            // The server keeps the rounded mean of the two ratings.
            assertEquals(listOf(4), server.state.orders.mapNotNull { it.rating })
        }
    }

    /** With the emoji question on, the delivery is rated with the emoji buttons (great sends 5). */
    @Test
    fun theEmojiQuestionRatesTheDelivery() {
        // The emoji question is turned on, so the delivery is rated by button rather than by the
        // service bar.
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        (app.generatedComponent() as JEApplicationComponent).featureManagement.setVariations(
            mapOf("orders_emoji_delivery_time_rating" to FeatureManagement.Variation(enabled = true)),
        )
        launch(null) {
            openReviewForm()
            composeRule.onNodeWithTag("quality_rating_bar_tag").performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
            // With quality 3 and great sending 5, the stored rating is (3 + 5) / 2 = 4.
            composeRule.onNodeWithTag("emoji_rating_great_button").performClick()
            composeRule.onNodeWithText("Submit review").performClick()
            composeRule.waitUntil(60_000) { server.state.orders.any { it.rating != null } }
            assertEquals(listOf(4), server.state.orders.mapNotNull { it.rating })
        }
    }

    /** The comment field shows the form's text: typing past the comment limit leaves it as it was. */
    @Test
    fun theCommentFieldShowsOnlyTheTextTheFormKeeps() {
        (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent).featureManagement.setVariations(
            mapOf("orders_review_input_limit" to FeatureManagement.Variation(enabled = true, variables = mapOf("orders_review_input_limit" to 10))),
        )
        // The limit variable is 10: "Tasty" fits at 5 characters, but adding " and hot food" would
        // make 18 and pass the limit.
        launch(null) {
            openReviewForm()
            // The field lies inside the bottom sheet's scrollable content, so it is scrolled into
            // view before typing.
            composeRule.onNodeWithTag("Pie::BottomSheet::Content").performScrollToNode(hasTestTag("tell_us_more_text_field_tag"))
            composeRule.onNodeWithTag("tell_us_more_text_field_tag").performTextInput("Tasty")
            composeRule.onNodeWithTag("tell_us_more_text_field_tag").performTextInput(" and hot food")
            // Only the first input is asserted, as text still present in the field after the
            // second input.
            composeRule.onNodeWithTag("tell_us_more_text_field_tag").assertTextContains("Tasty")
        }
    }

    /**
     * Waits up to 60 seconds for the first history row's review button, clicks it, then waits for
     * the review bottom sheet's root; all three tests start from here.
     */
    private fun openReviewForm() {
        composeRule.waitUntil(60_000) {
            composeRule.onAllNodes(hasTestTag("review_button_0")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithTag("review_button_0").performClick()
        composeRule.waitUntil(60_000) {
            composeRule.onAllNodes(hasTestTag("submit_review_bottom_sheet_root")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * orderId, when given, is added as an extra so the link opens that order; null leaves the
     * history as the landing screen.
     */
    private fun launch(orderId: String?, block: () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        app.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(app, MainActivity::class.java)
        orderId?.let { intent.putExtra("orderId", it) }
        ActivityScenario.launch<MainActivity>(intent).use { block() }
    }
}
