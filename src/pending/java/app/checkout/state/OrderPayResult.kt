package app.checkout.state

import errors.ComposeErrorCode

internal sealed class OrderPayResult: CardState() {
    /**
     * Both fields have defaults, so an error with no reason or message is valid.
     */
    data class OrderPayError(
        val rejectedReason : ComposeErrorCode? = null,
        val failedMessage:String = ""
    ): OrderPayResult()
}
