package model

import paystate.Browser
import paystate.ComposeErrorCode
import paystate.PayCheckoutStatus
import payment.DomainPaypalSummary

/**
 * A placed order's payment state (CheckoutMapper.mapPayCheckoutState): accepted with its
 * [reference], awaiting action at [paymentUrl] (in the [browserType] it names), or rejected or
 * failed with its error.
 */
data class DomainPayCheckoutState(
    val code: PayCheckoutStatus,
    val reference: String? = null,
    val amount: Double = 0.0,
    val paypalSummary: List<DomainPaypalSummary> = emptyList(),
    val paymentUrl: String = "",
    val paymentReturnUrl: String = "",
    val browserType: Browser? = null,
    val paymentCancelUrl: String = "",
    val message: String = "",
    val errorCode: ComposeErrorCode? = null,
    val errorMessage: String = "",
    val errorReasons: List<String> = emptyList(),
)
