package logging

import app.checkout.action.CheckoutAction
import app.checkout.state.CheckoutError

/** Logs a checkout error shown to the customer, with the issue codes and the action it came from. */
class ErrorLog(private val checkoutLogger: CheckoutLogger = CheckoutLogger()) {
    fun logError(issueCodes: String = "", checkoutError: CheckoutError, uiEvent: CheckoutAction, errorMessage: String) =
        checkoutLogger.w("Error shown: $checkoutError after $uiEvent; issues: $issueCodes; $errorMessage")
}
