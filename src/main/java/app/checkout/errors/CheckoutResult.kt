package app.checkout.errors

import app.checkout.state.CheckoutError
import checkout.domain.DomainCheckoutError
import com.renvalio.checkout.api.model.response.Issue

/** What a checkout call that went wrong came back with, before it is turned into a dialog. */
sealed class CheckoutResult {

    /** The call was answered, and the answer carries a domain error. */
    data class Success(val domainError: DomainCheckoutError) : CheckoutResult()

    /** The server's checkout lists issues that stop the order. */
    data class IssueCodes(val issueCodes: List<Issue>, val isRecoverable: Boolean) : CheckoutResult()

    /** An error already known to the checkout. */
    data class Error(val checkoutError: CheckoutError) : CheckoutResult()
}
