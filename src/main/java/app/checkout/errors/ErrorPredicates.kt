/*
 * Decides whether a checkout result can be dismissed: false only for a Success carrying an
 * address, declined-payment or failed-payment error.
 */
package app.checkout.errors

import checkout.domain.DomainCheckoutError

fun CheckoutResult.isDismissible(): Boolean = when (this) {
    is CheckoutResult.Success -> when (domainError) {
        is DomainCheckoutError.InvalidAddress -> false
        is DomainCheckoutError.PaymentDeclined -> false
        is DomainCheckoutError.PaymentFailed -> false
        else -> true
    }
    else -> true
}
