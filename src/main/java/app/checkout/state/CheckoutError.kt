package app.checkout.state

/**
 * Why the checkout can't go on as it stands: the order's validation issues, the fulfilment times'
 * and the payment's errors extend it, so one list carries them all.
 */
sealed class CheckoutError
