package checkoutupdate

import com.renvalio.checkout.api.model.request.PayCheckoutPayment

/**
 * The customer's choices that an update sends to the checkout (CheckoutUpdateRequestMapper builds
 * the changes of one update type from them), with the service type, whether payment info comes
 * back, and the payment filter (payment type and choice id) the answer is asked with.
 */
data class CheckoutUpdateData(
    val serviceType: String,
    val includePaymentInfo: Boolean = false,
    val paymentFilter: Triple<String, String, String> = Triple("", "", ""),
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    /** The delivery address picked: its lines, city, postal code and geolocation. */
    val address: Map<String, Any>? = null,
    val dateOfBirth: String? = null,
    val fulfilmentTime: String? = null,
    val notes: Map<String, String> = emptyMap(),
    val voucherCode: String? = null,
    val deliveryOptionCode: String? = null,
    val payments: List<PayCheckoutPayment> = emptyList(),
    val tipAmount: Int? = null,
    val oneTimePurchaseId: String? = null,
    val membershipId: String? = null,
    val membershipConsent: Boolean = false,
)
