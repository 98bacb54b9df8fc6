package checkout.domain

/**
 * The payment method the customer used last, as the checkout offers it again
 * (DisplayCustomerDetailsMapper turns it into the payment selection).
 */
data class DomainLastUsedPayment(
    val paymentTypeId: String,
    val methodId: String,
    val methodType: String,
    val label: String,
    val brandDrawableId: Int,
    val labelColor: Int,
    val textColor: Int,
    val paymentMethodReference: String?,
    val deliveryChargePercentage: Double?,
    val recurringFrequency: String?,
    val deviceId: String?,
    val paymentAuthorizationToken: String?,
    val text: String?,
    val id: String,
    val isSelected: Boolean,
    val paymentMethodWithDeliveryFeeReference: String?,
    val deliveryFeeDetailsType: String?,
)
