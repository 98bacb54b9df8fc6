package mappers

import com.privomex.payments.api.data.model.PaymentInfoResponse
import payment.PaymentDetails
import payment.PaymentInfo
import payment.PaymentOptionsPartners

/**
 * The checkout's payment block as the domain's payment info: each payment method applied to the
 * checkout is an available option (its amount as the value), the first of them selected.
 */
class PaymentInfoMapper {
    fun map(response: PaymentInfoResponse): PaymentInfo {
        val methods = response.methods.map { PaymentDetails(it.type, PaymentDetails.Availability.AVAILABLE, it.amount.toString()) }
        return PaymentInfo(PaymentOptionsPartners(methods), methods, 0)
    }
}
