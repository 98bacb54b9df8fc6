package app.checkout.state

import checkout.domain.PaymentNonce

/** PayPal approved the payment: its nonce pays the order. */
internal data class NonceCheckoutState(val paymentNonce: PaymentNonce) : CheckoutState()

/** PayPal failed for good. */
internal object ErrorCheckoutState : CheckoutState()
