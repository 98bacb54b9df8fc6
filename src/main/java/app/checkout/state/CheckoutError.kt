package app.checkout.state

/**
 * Why the checkout can't go on as it stands: the order's validation issues, the fulfilment times'
 * and the payment's errors extend it, so one list carries them all. The cases here carry the
 * detail of a failed checkout request.
 */
sealed class CheckoutError {
    data class InvalidAddress(val detail: String) : CheckoutError()
    data class PaymentDeclined(val detail: String) : CheckoutError()
    data class VoucherInvalid(val detail: String) : CheckoutError()
    data class ServerError(val detail: String) : CheckoutError()
    data class CardError(val detail: String) : CheckoutError()
    data class OrderLimitReached(val detail: String) : CheckoutError()
    data class BasketChanged(val detail: String) : CheckoutError()
    data class ValidationFailed(val detail: String) : CheckoutError()
    data class GeneralFailure(val detail: String) : CheckoutError()
}
