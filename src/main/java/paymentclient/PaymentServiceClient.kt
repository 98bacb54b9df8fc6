package paymentclient

import com.privomex.payments.api.data.model.PaymentOptionsPartnersResponse
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import com.renvalio.checkout.api.service.PaymentService
import java.util.Locale
import retrofit2.Response

/** The payment service of the app's market ([tenant]) as the checkout calls it. */
class PaymentServiceClient internal constructor(private val service: PaymentService, private val tenant: String) {
    private fun language() = Locale.getDefault().toLanguageTag()

    /** The options of [partnerId] for the checkout; [tenant] is the market asked for. */
    suspend fun getPaymentOptionsPartners(tenant: String, partnerId: String, checkoutId: String): PaymentOptionsPartnersResponse =
        service.getPaymentOptionsPartners(tenant, partnerId, "", checkoutId, language())

    suspend fun cancelPayment(paymentId: String): Response<Void> = service.cancelPayment(tenant, paymentId)

    /** Forgets the one-click details kept for the payment type [paymentId]. */
    suspend fun deletePaymentOptionSavedDetails(paymentId: String): Response<Void> = service.deleteOneClickPaymentDetails(tenant, paymentId)

    suspend fun deleteSavedPaymentMethod(paymentServiceId: String, savedPaymentKey: String): Response<Void> =
        service.deleteSavedPaymentMethod(tenant, paymentServiceId, savedPaymentKey)

    suspend fun authorisePaymentProvider(request: PaymentProviderAuthoriseRequest): PaymentProviderAuthoriseResponse =
        service.payWithSelectedPaymentMethod(tenant, request, language())
}
