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

    /** A request that failed on its way (no network, a server error, a timeout, an answer not read, cancelled, or else). */
    data object NetworkFailure : CheckoutError()
    data object ServerFailure : CheckoutError()
    data object TimeoutFailure : CheckoutError()
    data object ParseFailure : CheckoutError()
    data object UnknownFailure : CheckoutError()
    data object CancelledFailure : CheckoutError()

    /** The checkout could not be loaded. */
    data object LoadFailed : CheckoutError()

    /** The customer must sign in first. */
    data object LoginRequired : CheckoutError()

    /** The basket belongs to another customer. */
    data object UserNotAssociatedWithBasket : CheckoutError()
}
