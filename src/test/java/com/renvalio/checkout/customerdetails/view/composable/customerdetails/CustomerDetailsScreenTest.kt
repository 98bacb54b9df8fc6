/*
 * Drives the customer details screen under Robolectric against ServerRule's fake server.
 * showScreen seeds basket b1, builds the view model and event sender, sets the screen as an
 * activity's content and waits until the view model is Loaded. Each test then acts through the
 * screen or the sender and checks the UI, the server's orders and the view model's navigation
 * replay cache. Every test must call showScreen first, because it is what assigns sender.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.GoToOnlinePaymentFlow
import app.checkout.errors.AgeVerificationResolver
import checkout.featureflags.CheckoutFeatures
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import customerdetails.events.CustomerDetailsEventSender
import dispatcher.DispatcherData
import java.util.Currency
import locale.AppLocaleManager
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SeedBasket
import server.SeedBasketLine
import server.ServerRule

/** The customer details screen shows the server's checkout and places its order; a missing field is refused. */
@RunWith(RobolectricTestRunner::class)
class CustomerDetailsScreenTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val component by lazy { ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent }

    /**
     * Idles the main looper over and over until done() holds or 60,000 ms of wall time pass; on
     * timeout it returns quietly, so the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Assigned only in showScreen; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sender: CustomerDetailsEventSender

    private fun showScreen(): CustomerDetailsViewModel {
        // The basket's second value, "10001", is what the first test later finds as the placed
        // order's restaurantId; its one line holds 2 of "10001-cola".
        server.state.baskets["b1"] = SeedBasket(
            "b1", "10001", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10001-cola", 2, emptyList(), null)),
        )
        // DispatcherData("b1") points the view model at the basket seeded just above.
        val viewModel = CustomerDetailsViewModel(component.checkout.checkoutRepository, component.checkout.tenant, DispatcherData("b1"), moneyFormatter = component.basket.moneyFormatter)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        sender = CustomerDetailsEventSender(activity, viewModel, MoneyFormatter(Currency.getInstance("GBP")), CheckoutFeatures(), AppLocaleManager())
        activity.setContent {
            CustomerDetailsScreen(sender, isButtonEnabled = false, activeAgeVerificationStateResolver = AgeVerificationResolver(), viewModel = viewModel)
        }
        // Loading is asynchronous, so the looper is idled until the state is Loaded; waitForIdle
        // then lets Compose draw that state before any node is looked up.
        viewModel.sendUiEvent(LoadCustomerDetails)
        idleUntil { viewModel.customerDetailComposeUiState.value is app.checkout.action.ComposeUiState.Loaded }
        composeRule.waitForIdle()
        return viewModel
    }

    @Test
    fun theServersCheckoutIsShownAndOrderAndPayPlacesItsOrderAndOpensItsPayment() {
        val viewModel = showScreen()
        val customer = server.state.customer
        composeRule.onNodeWithText("${customer.firstName} ${customer.lastName}").assertExists()
        // The button is scrolled into view first so the click reaches it.
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        val placedBefore = server.state.orders.size
        // Either a new order or a navigation event ends this wait, because the count is read after
        // the click and the order may already exist; the next wait insists on the navigation
        // event.
        idleUntil { server.state.orders.size > placedBefore || viewModel.navigationState.replayCache.isNotEmpty() }
        idleUntil { viewModel.navigationState.replayCache.isNotEmpty() }

        // Paid by card (the first method the server offers): the order waits for its payment page.
        val order = server.state.orders.last()
        assertEquals("10001", order.restaurantId)
        assertEquals("AwaitingPayment", order.status)
        val payment = viewModel.navigationState.replayCache.last().peekContent() as GoToOnlinePaymentFlow
        assertEquals("pay-${order.id}", payment.paymentId)
        // Placing the order removes basket b1 from the server.
        assertTrue(server.state.baskets["b1"] == null)
    }

    @Test
    fun aMissingPhoneIsShownAsAnErrorAndTheOrderIsNotPlaced() {
        val viewModel = showScreen()
        // Clears the phone through the sender directly, not through the text field.
        sender.onPhoneNumberCleared()
        // The cast expects the Loaded state that showScreen waited for; the wait ends once the
        // cleared phone has reached the view model's state.
        idleUntil { (viewModel.customerDetailComposeUiState.value as app.checkout.action.ComposeUiState.Loaded).uiState.phoneNumber.isEmpty() }
        val ordersBefore = server.state.orders.size
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        composeRule.waitForIdle()

        composeRule.onNodeWithText("Please enter your phone number").assertExists()
        assertEquals(ordersBefore, server.state.orders.size)
        // An empty replay cache means no navigation event was emitted, so no payment flow was
        // opened.
        assertTrue(viewModel.navigationState.replayCache.isEmpty())
    }

    @Test
    fun aPhoneNumberTypedInTheFormReplacesTheCheckoutsOne() {
        val viewModel = showScreen()
        // Matches the editable field showing "Phone number" and replaces its whole content instead
        // of appending.
        composeRule.onNode(hasSetTextAction() and hasText("Phone number")).performScrollTo().performTextReplacement("07700900456")
        // A lambda, so each call re-reads the current state rather than a snapshot.
        val phone = { (viewModel.customerDetailComposeUiState.value as app.checkout.action.ComposeUiState.Loaded).uiState.phoneNumber }
        idleUntil { phone() == "07700900456" }
        assertEquals("07700900456", phone())
    }
}
