package payment

/**
 * The payment side of a checkout: the payment options its partner offers, the payment methods
 * applied to the checkout ([paymentOptionsList]) and which of them is selected.
 */
data class PaymentInfo(
    val paymentOptionsPartners: PaymentOptionsPartners,
    val paymentOptionsList: List<PaymentDetails> = emptyList(),
    val selectedIndex: Int = 0,
)

data class PaymentOptionsPartners(val paymentOptions: List<PaymentDetails>)
