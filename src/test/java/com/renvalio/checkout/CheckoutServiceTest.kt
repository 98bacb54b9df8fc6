/*
 * Calls the checkout's Retrofit service and its repository directly, without any screen, against
 * the server that ServerRule runs. Both come from the application's generated component. Each test
 * seeds basket b1 in the server's state, then reads or updates the checkout and pays it. It then
 * checks both the response and what the server recorded among its orders. The test bodies run
 * inside runBlocking, so the suspend calls are awaited in place.
 */
package com.renvalio.checkout

import androidx.test.core.app.ApplicationProvider
import checkout.customerdetails.handlers.IssueFilter
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutPayment
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import kotlinx.coroutines.runBlocking
import paymentrequest.PaymentOptionsRequest
import paystate.Browser
import paystate.PayCheckoutStatus
import checkoutupdate.CheckoutUpdateData
import either.Either
import model.DomainPayCheckoutState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SeedBasket
import server.SeedBasketLine
import server.ServerRule
import updatetype.CheckoutUpdateType

/** The checkout's own services, created by the program's component, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CheckoutServiceTest {

    @get:Rule
    val server = ServerRule()

    /**
     * lazy, so the component is read only once the test application exists.
     */
    private val component by lazy { ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent }

    private val service by lazy { component.checkout.customerDetailsService }

    private fun basket(): String {
        // Restaurant 10001's basket with two lines of two items each; the map entry is replaced on
        // every call, so each test starts from this same basket.
        server.state.baskets["b1"] = SeedBasket(
            "b1", "10001", "", "delivery", "None",
            mutableListOf(SeedBasketLine("b1-1", "10001-garlic-bread", 2, emptyList(), null), SeedBasketLine("b1-2", "10001-cola", 2, emptyList(), null)),
        )
        return "b1"
    }

    /**
     * The fixed strings fill the service's other parameters; body()!! fails when the response has
     * no body, as on an error status.
     */
    private suspend fun get(id: String) = service.getCheckout("gb", id, "application/json", "1", "false", "35", null, "").body()!!

    /**
     * Pays the whole total as one cash payment, sending the same figure as the payment's amount
     * and as the request's total.
     */
    private suspend fun pay(id: String, total: Double) = service.payForCheckout(
        "gb", id, "en-GB", "1", "device", "false", "35", "", PayCheckoutRequestBody(listOf(PayCheckoutPayment("cash", total)), total), null, "",
    ).body()!!

    @Test
    fun theCheckoutShowsTheCustomersDetailsAndThePlacedOrderReachesTheServer() = runBlocking {
        val id = basket()
        val checkout = get(id)
        assertEquals(server.state.customer.firstName, checkout.customer.firstName)
        assertEquals(server.state.customer.phone, checkout.customer.phoneNumber)
        assertEquals(listOf(server.state.customer.addresses.first().line1), checkout.fulfilment.address.address?.addressLines)
        assertTrue(checkout.issues.isEmpty())

        // A courier note and a tip of 1.50, then paid in cash: 8.00 + 3.00 + delivery 1.99 + service 0.99 + bag 0.20 + tip 1.50.
        service.updateCheckout("gb", id, "application/json", listOf(
            CheckoutUpdateRequestBody("add", "/notes/courier", "Ring twice"), CheckoutUpdateRequestBody("add", "/tipping/courier", 150),
        ), "1", "false", "35", null, "")
        // Worked total: 8.00 + 3.00 = 11.00 for the items, then + 1.99 = 12.99, + 0.99 = 13.98, +
        // 0.20 = 14.18, and + 1.50 tip = 15.68. The tip was sent as 150, in hundredths.
        val total = get(id).purchase.total
        assertEquals(15.68, total, 0.001)
        val placed = pay(id, total)
        assertEquals("accepted", placed.status.state)
        // single finds the one server order whose id equals the placed reference, and fails on
        // none or several.
        val order = server.state.orders.single { it.id == placed.reference }
        assertEquals(listOf("Garlic bread" to 2, "Cola" to 2), order.items.map { it.name to it.quantity })
        // The server's order total must equal the amount paid.
        assertEquals(total, order.total, 0.001)
    }

    @Test
    fun anOrderWithoutItsDeliveryAddressIsRefused() = runBlocking {
        val id = basket()
        // A remove operation on the address path strips the delivery address from the server's
        // checkout.
        service.updateCheckout("gb", id, "application/json", listOf(CheckoutUpdateRequestBody("remove", "/fulfilment/address")), "1", "false", "35", null, "")
        val checkout = get(id)
        // The checkout's own rule reads the server's issues as an address to give.
        assertTrue(IssueFilter(component.authRepository).hasAddressIssues(checkout.issues))
        // Counted before paying, so the last assertion shows that the refused payment added no
        // order.
        val orders = server.state.orders.size
        val refused = pay(id, checkout.purchase.total)
        assertEquals("rejected", refused.status.state)
        assertEquals(orders, server.state.orders.size)
    }

    @Test
    fun theRepositoryReadsTheCheckoutWithItsPaymentOptionsAndPaysOnline() = runBlocking {
        val repository = component.checkout.checkoutRepository
        val id = basket()
        val request = PaymentOptionsRequest(id, "gb", "delivery", PaymentOptionsRequest.PaymentPartnerType("jet"))
        // The cast to Either.Right fails the test if the repository returned a Left.
        val details = (repository.getCustomerDetails(request) as Either.Right).value
        assertEquals(server.state.customer.firstName, details.firstName)
        assertEquals(server.state.customer.addresses.first().city, details.city)
        // Only the options the checkout can be paid with; the checkout has no payment yet.
        assertTrue(details.payment.paymentOptionsPartners.paymentOptions.isNotEmpty())
        // Every option listed must have AVAILABLE availability.
        assertTrue(details.payment.paymentOptionsPartners.paymentOptions.all { it.availability == payment.PaymentDetails.Availability.AVAILABLE })

        // Adds a tip of 100 through the TIPPING_ADD update; the new total comes back in the
        // update's checkout response and is the one paid next.
        val tipped = repository.updateCheckout(id, CheckoutUpdateData("delivery", tipAmount = 100), CheckoutUpdateType.TIPPING_ADD)
        val total = (tipped as Either.Right).value.checkoutResponse.purchase.total
        val paid = repository.payForCheckout(id, PayCheckoutRequestBody(listOf(PayCheckoutPayment("creditcard", total)), total), CheckoutUpdateData("delivery"))
        val state: DomainPayCheckoutState = (paid as Either.Right).value
        // A card payment does not complete at once: it awaits action, in a web view, at a payment
        // URL that must not be empty.
        assertEquals(PayCheckoutStatus.AWAITING_ACTION, state.code)
        assertEquals(Browser.WEB_VIEW, state.browserType)
        assertTrue(state.paymentUrl.isNotEmpty())
    }
}
