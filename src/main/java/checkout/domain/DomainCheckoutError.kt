/*
 * Every failure carries the same two strings, so a caller can read them from any case. A when over
 * the thirteen data-class cases can still branch on the kind of failure and be checked as
 * exhaustive, because the class is sealed.
 */
package checkout.domain

/**
 * A failed checkout request, as the repository maps it: a [message] to show and the server's or
 * the failure's [detail].
 */
sealed class DomainCheckoutError {
    /**
     * Both are abstract vals on the sealed parent, so they can be read from any
     * DomainCheckoutError without a cast.
     */
    abstract val message: String
    abstract val detail: String

    /**
     * Each case is a data class, so two errors of the same case with equal message and detail
     * compare equal, and toString prints both fields.
     */
    data class InvalidAddress(override val message: String, override val detail: String) : DomainCheckoutError()
    data class PaymentDeclined(override val message: String, override val detail: String) : DomainCheckoutError()
    data class PaymentFailed(override val message: String, override val detail: String) : DomainCheckoutError()
    data class VoucherInvalid(override val message: String, override val detail: String) : DomainCheckoutError()
    data class ServerError(override val message: String, override val detail: String) : DomainCheckoutError()
    data class CardError(override val message: String, override val detail: String) : DomainCheckoutError()
    data class OrderLimitReached(override val message: String, override val detail: String) : DomainCheckoutError()
    data class BasketChanged(override val message: String, override val detail: String) : DomainCheckoutError()
    data class ValidationFailed(override val message: String, override val detail: String) : DomainCheckoutError()
    data class NetworkFailure(override val message: String, override val detail: String) : DomainCheckoutError()
    data class TimeoutFailure(override val message: String, override val detail: String) : DomainCheckoutError()
    data class UnexpectedFailure(override val message: String, override val detail: String) : DomainCheckoutError()
    /**
     * No case adds a field of its own, so a when branch learns only the type beyond the two
     * strings.
     */
    data class Generic(override val message: String, override val detail: String) : DomainCheckoutError()
}
