package ordermodel

/**
 * The ads card after an order: its placement and slot, and the order's attributes sent with it (the
 * billing postcode, the order's reference and amount, who ordered and how they paid).
 */
data class CardState(
    val placementName: String,
    val location: String?,
    val billingZipCode: String,
    val confirmationReference: String,
    val amount: String,
    val email: String?,
    val firstName: String?,
    val paymentType: String?,
)
