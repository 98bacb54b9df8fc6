package checkout.domain

/** The payer and device data that go with a PayPal payment for Ravelin's fraud checks. */
data class RavelinData(val payerEmail: String, val payerId: String, val deviceId: String)

/** A payment method's one-time token (PayPal's approval) to pay the order with. */
data class PaymentNonce(val paymentMethod: String, val nonce: String, val ravelinData: RavelinData)
