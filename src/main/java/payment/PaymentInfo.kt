package payment

/** The payment side of a checkout: the payment options its partner offers. */
data class PaymentInfo(val paymentOptionsPartners: PaymentOptionsPartners)

data class PaymentOptionsPartners(val paymentOptions: List<PaymentDetails>)
