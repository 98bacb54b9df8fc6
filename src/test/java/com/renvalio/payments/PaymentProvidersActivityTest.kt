/*
 * Drives PaymentProvidersActivity against the test server. open passes PaymentProviderParams the
 * way checkout does, defaulting to a card method for the given amount. The screen loads its
 * options from the server, and each test clicks through them. result checks that the activity
 * finished with RESULT_OK and reads the PaymentSelection back under the same key. waitFor blocks
 * for up to a minute until a text appears.
 */
package com.renvalio.payments

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import checkout.PaymentProviderArgs.NonProviderPaymentDetails
import checkout.PaymentProviderArgs.PaymentProviderParams
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selection.PaymentSelection
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PaymentProvidersActivityTest {
    @get:Rule
    val server = ServerRule()

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The same extra key carries the params in and the selection back out.
     */
    private val key = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"

    /** Opens the payment options as checkout does, for an order of [amount] paid by card so far. */
    private fun open(
        amount: Double,
        params: PaymentProviderParams = PaymentProviderParams(id = "creditcard", name = "Card", paymentType = "creditcard", amount = amount),
    ): Activity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaymentProvidersActivity::class.java)
            .putExtra(key, params)
        return Robolectric.buildActivity(PaymentProvidersActivity::class.java, intent).setup().get()
    }

    private fun waitFor(text: String) = rule.waitUntil(60_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Checks the finish and the result code before reading the selection; the !! fails the test
     * when no selection was set.
     */
    private fun Activity.result(): PaymentSelection {
        assertTrue(isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getParcelableExtra(key)!!
    }

    @Test
    fun payingByBankGoesThroughTheBankListAndHandsTheBankBack() {
        val activity = open(24.5)
        waitFor("Pay by bank")
        // The list reports the caller's card as selected when it opens: the screen stays open.
        assertTrue(!activity.isFinishing)
        // The seeded saved card is listed; Afterpay needs an order of at least 20 and is offered.
        rule.onNodeWithText("Visa").assertExists()
        rule.onNodeWithText("Afterpay").assertExists()
        // Saved methods first, under their own header, then the others.
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        // Compares top edges in root coordinates: the saved header sits above Visa, and Visa above
        // the available header.
        assertTrue(top("Saved payment methods") < top("Visa") && top("Visa") < top("Available payment methods"))
        rule.onNodeWithText("Pay by bank").performClick()
        waitFor("Select your bank")
        // The search field narrows the banks as the customer types.
        rule.onNodeWithTag("SEARCH_BANK_CHOICES_TEXT_FIELD_TAG").performTextInput("Llo")
        // "Llo" matches Lloyds but not Barclays. Waiting for Barclays to disappear confirms the
        // filter has applied before Lloyds is tapped.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Barclays").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Lloyds").performClick()
        rule.onNodeWithText("Continue to your bank").performClick()
        rule.waitForIdle()

        val selection = activity.result()
        assertEquals("openbanking", selection.paymentType)
        // The bank comes back as the sub-payment method's id and name; the payment type stays
        // openbanking.
        assertEquals("ob-lloyds", selection.subPaymentMethodId)
        assertEquals("Lloyds", selection.subPaymentMethodName)
    }

    @Test
    fun cashWithTheSubscriptionAsksFirstAndThenTakesTheNoteToChange() {
        val activity = open(24.5)
        waitFor("Cash")
        rule.onNodeWithText("Cash").performClick()
        // Jet+ takes no cash: its sheet offers to go on without it.
        waitFor("Continue without Jet+")
        rule.onNodeWithText("Continue without Jet+").performClick()
        waitFor("How will you pay in cash?")
        rule.onNodeWithText("£50.00").performClick()
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForIdle()

        val selection = activity.result()
        assertEquals("cash", selection.paymentType)
        // The £50.00 note chosen on the sheet comes back as the non-provider sub-type "50".
        assertEquals("50", selection.nonProviderPaymentDetails?.subType)
    }

    @Test
    fun cashChosenBeforeShowsItsNoteUnderCash() {
        // A cash choice from an earlier visit, with a 50 note, is passed in as the params'
        // non-provider details.
        val cash = NonProviderPaymentDetails(paymentType = "cash", paymentSubType = "50", last4Digits = null)
        open(24.5, PaymentProviderParams(id = "cash", name = "Cash", paymentType = "cash", amount = 24.5, nonProviderPaymentDetails = cash))
        waitFor("Cash")
        // The caption names the note the customer pays with, not the order total.
        rule.onNodeWithText("50").assertExists()
        assertTrue(rule.onAllNodesWithText("£24.50").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aSmallOrderIsNotOfferedAfterpayAndFindOutMoreExplainsPayingByBank() {
        // An order of 12 is under Afterpay's minimum of 20, so Afterpay is not listed.
        open(12.0)
        waitFor("Pay by bank")
        assertTrue(rule.onAllNodesWithText("Afterpay").fetchSemanticsNodes().isEmpty())
        rule.onAllNodesWithText("Find out more")[0].performClick()
        waitFor("How paying by bank works")
        rule.onNodeWithText("Got it").performClick()
        // Got it closes the explanation, so its title leaves the tree.
        rule.waitUntil(60_000) { rule.onAllNodesWithText("How paying by bank works").fetchSemanticsNodes().isEmpty() }
    }
}
