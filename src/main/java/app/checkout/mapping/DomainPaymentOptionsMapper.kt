package app.checkout.mapping

import checkout.domain.DomainLastUsedPayment
import payment.PaymentDetails
import payment.PaymentInfo

/**
 * The payment option the checkout starts with: the one the customer chose last
 * ([prefsTkwySelectedPaymentMethodId], by name, when the partner still offers it), else the payment
 * method the checkout holds at its selected index; null when there is none.
 */
class DomainPaymentOptionsMapper {
    fun map(paymentInfo: PaymentInfo?, prefsTkwySelectedPaymentMethodId: String): DomainLastUsedPayment? {
        if (paymentInfo == null) return null
        val remembered = paymentInfo.paymentOptionsPartners.paymentOptions.firstOrNull {
            prefsTkwySelectedPaymentMethodId.isNotBlank() && it.name.equals(prefsTkwySelectedPaymentMethodId, ignoreCase = true) &&
                it.availability == PaymentDetails.Availability.AVAILABLE
        }
        val option = remembered ?: paymentInfo.paymentOptionsList.getOrNull(paymentInfo.selectedIndex) ?: return null
        return DomainLastUsedPayment(
            paymentTypeId = option.name,
            methodId = option.detail?.value ?: option.name,
            methodType = option.name,
            label = option.detail?.name ?: option.name,
            brandDrawableId = 0,
            labelColor = 0,
            textColor = 0,
            paymentMethodReference = option.detail?.value,
            deliveryChargePercentage = null,
            recurringFrequency = null,
            deviceId = null,
            paymentAuthorizationToken = null,
            text = option.value,
            id = option.name,
            isSelected = true,
            paymentMethodWithDeliveryFeeReference = null,
            deliveryFeeDetailsType = null,
        )
    }
}
