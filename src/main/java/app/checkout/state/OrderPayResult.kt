/*
 * Order-pay failure with an optional error code and a message that defaults to empty.
 */
package app.checkout.state

import paystate.ComposeErrorCode

internal sealed class OrderPayResult: CheckoutError() {
    data class OrderPayError(
        val rejectedReason : ComposeErrorCode? = null,
        val failedMessage:String = ""
    ): OrderPayResult()
}
