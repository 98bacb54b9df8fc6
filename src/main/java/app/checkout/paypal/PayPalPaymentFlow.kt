/*
 * Drives one PayPal checkout: start saves the customer details, dispatcher data and a state
 * listener, then initializes the payments facade with the payment token and current location.
 * Every result the facade reports goes through handleResult. Errors, cancellation and approval
 * become CheckoutState values for the listener, and a request-needed result is answered by
 * building and sending a request from the saved details. The saved fields are lateinit, so start
 * must run before any result is handled or logErrorDetails is called; onActivityResult and release
 * only pass through to the facade.
 */
package app.checkout.paypal

import android.content.Intent
import app.brand.CountryCode
import app.brand.toLocale
import app.checkout.errors.PayPalMapper
import app.checkout.state.CheckoutState
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.DoneCheckoutState
import app.checkout.state.ErrorCheckoutState
import app.checkout.state.IdleCheckoutState
import app.checkout.state.NonceCheckoutState
import dispatcher.DispatcherData
import checkout.domain.PaymentNonce
import checkout.domain.RavelinData
import fraud.RavelinIdProvider
import logging.CheckoutLogger
import paypal.sdk.PayPalApproval
import paypal.sdk.PayPalCancel
import paypal.sdk.PayPalError
import paypal.sdk.PayPalLineItem
import paypal.PayPalPaymentsFacade
import paypal.sdk.PayPalRequest
import paypal.sdk.PayPalRequestNeeded
import paypal.sdk.PayPalResult
import devicelocation.AndroidLocationWrapper
import tracking.PaymentTracker
import java.util.Currency

/**
 * Class that handles all the logic for the PayPal wallet
 */
internal class PayPalPaymentFlow(
    private val payPalMapper: PayPalMapper,
    private val ravelinIdProvider: RavelinIdProvider,
    private val checkoutLogger: CheckoutLogger,
    private val paymentTracker: PaymentTracker,
    private val countryCode: CountryCode,
    private val androidLocationWrapper: AndroidLocationWrapper,
) {
    /**
     * Set only by start; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var displayCustomerDetails: CustomerDetailsUiState
    private lateinit var checkoutData: DispatcherData
    /**
     * Assigned only when a request is built, so errors reported before that leave it
     * uninitialized; handleError checks for this before logging.
     */
    lateinit var lineItems: List<@JvmSuppressWildcards PayPalLineItem>
    private lateinit var paypalListener: (CheckoutState) -> Unit // Used when the paypal flow is first triggered

    private fun onCancel() {
        paymentTracker.trackCancelled()
        paypalListener.invoke(DoneCheckoutState)
    }

    private fun handleApproval(
        result: PayPalApproval,
        payPalPaymentsFacade: PayPalPaymentsFacade,
    ) {
        // The nonce is emitted only inside the device-data callback, so the listener hears of
        // approval after collection finishes; a missing email, payer id or device id becomes an
        // empty string.
        payPalPaymentsFacade.collectDeviceData {
            val ravelinData = RavelinData(
                result.payerEmail() ?: "",
                result.payerId() ?: "",
                ravelinIdProvider.getDeviceId() ?: "",
            )

            val paymentNonce = PaymentNonce("PAY_PAL".lowercase(), result.nonce(), ravelinData)
            paymentTracker.trackApproved()
            paypalListener.invoke(NonceCheckoutState(paymentNonce))
        }
    }

    private fun handleError(error: PayPalError) {
        // A fatal error moves checkout to the error state and any other resets it to idle; the
        // listener is notified before anything is logged.
        val states = if (error.isFatal()) ErrorCheckoutState else IdleCheckoutState
        paypalListener.invoke(states)
        if (::lineItems.isInitialized) logErrorDetails()
        checkoutLogger.logError("PAY_PAL".lowercase(), "PayPal SDK Error", error.message())
        paymentTracker.trackError(error.message())
    }

    private fun buildPaymentRequest(
        payPalPaymentsFacade: PayPalPaymentsFacade,
        isPaypalLineItemsFeatureEnabled: Boolean,
    ): PayPalRequest {
        // The flag picks the mapping: the basket's own line items when enabled, otherwise items
        // derived from the customer details together with the dispatcher data.
        lineItems =
            if (isPaypalLineItemsFeatureEnabled) {
                payPalMapper.mapBasketLineItems(displayCustomerDetails.lineItems)
            } else {
                payPalMapper.mapLineItems(displayCustomerDetails, checkoutData)
            }

        val totalValueAuthorised = displayCustomerDetails.total
        val customer = payPalMapper.mapCustomer(displayCustomerDetails, checkoutData, countryCode)
        // Both values come from the country's locale: a locale of en_GB would give currency GBP
        // and country string en_GB; Currency.getInstance throws if the locale has no country.
        val currencyCode = Currency.getInstance(countryCode.toLocale()).currencyCode
        val countryString = countryCode.toLocale().toString()

        return payPalPaymentsFacade.createRequest(
            totalValueAuthorised,
            customer,
            lineItems,
            currencyCode,
            countryString,
            displayCustomerDetails.orderSummary.restaurantName,
            androidLocationWrapper.currentLocation(),
        )
    }

    private fun handleResult(
        payPalPaymentsFacade: PayPalPaymentsFacade,
        isPaypalLineItemsFeatureEnabled: Boolean,
        result: PayPalResult,
    ) {
        when (result) {
            is PayPalError -> handleError(result)
            is PayPalCancel -> onCancel()
            is PayPalApproval -> handleApproval(result, payPalPaymentsFacade)
            is PayPalRequestNeeded -> {
                // The request is built lazily, only when the SDK asks for it, from the state saved
                // by start.
                val request = buildPaymentRequest(payPalPaymentsFacade, isPaypalLineItemsFeatureEnabled)
                payPalPaymentsFacade.sendRequest(request)
            }
        }
    }

    fun onActivityResult(
        intent: Intent,
        payPalPaymentsFacade: PayPalPaymentsFacade,
    ) {
        payPalPaymentsFacade.handleIntent(intent)
    }

    fun release(payPalPaymentsFacade: PayPalPaymentsFacade) {
        payPalPaymentsFacade.release()
    }

    /**
     * Total and total auth print the same value; calling this before a request has been built
     * throws, since lineItems is still uninitialized.
     */
    fun logErrorDetails() {
        val total = "Total: ${displayCustomerDetails.total}"
        val totalAuth = "Total auth: ${displayCustomerDetails.total}"
        checkoutLogger.logVerbose("PayPal SDK Error", lineItems.toString())
        checkoutLogger.logVerbose("PayPal SDK Error", total)
        checkoutLogger.logVerbose("PayPal SDK Error", totalAuth)
    }

    fun start(
        displayCustomerDetails: CustomerDetailsUiState,
        checkoutData: DispatcherData,
        payPalPaymentsFacade: PayPalPaymentsFacade,
        isPaypalLineItemsFeatureEnabled: Boolean,
        listener: (CheckoutState) -> Unit,
    ) {
        this.displayCustomerDetails = displayCustomerDetails
        this.checkoutData = checkoutData
        this.paypalListener = listener

        // A null payment token is passed as an empty string; the flag is captured here and reused
        // for every later result.
        payPalPaymentsFacade.initialize(displayCustomerDetails.paymentToken() ?: "", androidLocationWrapper.currentLocation()) { result ->
            handleResult(payPalPaymentsFacade, isPaypalLineItemsFeatureEnabled, result)
        }
    }
}
