/*
 * Writes checkout form and voucher failures as warning lines through CheckoutLogger, each a single
 * formatted string rather than a structured event.
 */
package checkout.customerdetails.handlers

import app.checkout.state.CustomerDetailsUiState
import dispatcher.DispatcherData
import logging.CheckoutLogger

/** Reports the checkout's form errors to the checkout's log. */
class CheckoutTrackingHandler(
    private val checkoutLogger: CheckoutLogger,
) {
    /**
     * Joins the checkout id, the fulfillment type and the failing source, e.g. checkout 42, type
     * X, source phone and code 400 give "checkout 42 (X): phone error 400".
     */
    fun trackComponentError(
        dispatcherData: DispatcherData,
        uiState: CustomerDetailsUiState,
        source: String,
        errorCode: String,
    ) = checkoutLogger.w("checkout ${dispatcherData.checkoutId} (${uiState.fulfillmentType}): $source error $errorCode")

    fun trackVoucherError(errorMessage: String) = checkoutLogger.w("voucher error $errorMessage")

    fun trackVouchersLoadFailure() = checkoutLogger.w("vouchers load failed")
}
