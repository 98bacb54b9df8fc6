package checkout.domain

import checkoutstate.DeliveryBenefitReason
import checkoutstate.DeliveryBenefitStatus
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.Issue
import payment.PaymentInfo

/**
 * An updated checkout (CheckoutMapper.mapCheckoutState): its issues, the voucher's code, amount,
 * status and balance, the delivery benefit, the memberships, the last used payment option and
 * payment info, with the [checkoutResponse] it came from.
 */
data class CheckoutApiResponse(
    val issues: List<Issue>,
    val voucherCode: String,
    val voucherAmount: Double,
    val tkwyStatus: DeliveryBenefitStatus?,
    val voucherReason: DeliveryBenefitReason?,
    val voucherBalance: Int,
    val deliveryOptionsBenefit: DeliveryOptionsBenefit?,
    val additionalProducts: List<DomainAdditionalProducts>?,
    val paymentOptions: DomainLastUsedPayment?,
    val paymentInfo: PaymentInfo?,
    val checkoutResponse: CheckoutResponse,
)
