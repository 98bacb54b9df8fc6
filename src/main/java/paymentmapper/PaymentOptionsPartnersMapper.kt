package paymentmapper

import com.privomex.payments.api.data.model.PaymentOptionsPartnersResponse
import payment.PaymentDetails
import payment.PaymentOptionsPartners

/**
 * The payment partner's options for a checkout. The payment options list keeps the unavailable
 * ones ([includeUnavailable], shown as not selectable); the checkout's details keep only those it
 * can be paid with.
 */
class PaymentOptionsPartnersMapper {
    fun map(response: PaymentOptionsPartnersResponse, includeUnavailable: Boolean): PaymentOptionsPartners =
        PaymentOptionsPartners(
            response.paymentOptions.map { option ->
                PaymentDetails(
                    option.name,
                    if (option.availability.equals("AVAILABLE", ignoreCase = true)) PaymentDetails.Availability.AVAILABLE else PaymentDetails.Availability.UNAVAILABLE,
                    option.value,
                    option.detail?.let { PaymentDetails.Detail(it.name, it.value) },
                )
            }.filter { includeUnavailable || it.availability == PaymentDetails.Availability.AVAILABLE },
        )
}
