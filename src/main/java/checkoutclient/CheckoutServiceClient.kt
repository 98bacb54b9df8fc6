/*
 * Each method fills in the tenant and the fixed values, then forwards to the matching
 * CustomerDetailsService method. The caller passes only per-call data. getCheckout, updateCheckout
 * and payCheckout return the Retrofit Response, so the caller checks the status and body itself.
 * getFulfilmentTimes and getCheckoutOptions return the parsed body directly. osVersion defaults to
 * the device's Build.VERSION.RELEASE, or an empty string when that is null.
 */
package checkoutclient

import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.service.CustomerDetailsService
import java.util.Locale
import retrofit2.Response

/**
 * The checkout service of the app's market ([tenant]), with the headers every call sends: the
 * app's version (its user agent), the device's OS version, that the date of birth may be asked
 * for, whether payment details come back, and the payment filter as the previously used payment.
 */
class CheckoutServiceClient internal constructor(
    private val service: CustomerDetailsService,
    private val tenant: String,
    private val osVersion: String = android.os.Build.VERSION.RELEASE ?: "",
) {
    /**
     * Passed as the content type only by getCheckout and updateCheckout; the other calls don't
     * send it.
     */
    private val contentType = "application/json;v=2"
    /**
     * Sent as the text "true" by getCheckout, updateCheckout and payCheckout.
     */
    private val dateOfBirthRequiredAccepted = "true"

    suspend fun getCheckout(
        checkoutId: String,
        userAgent: String,
        serviceType: String,
        deviceId: String,
        includePaymentInfo: Boolean,
        paymentFilter: String,
    ): Response<CheckoutResponse> = service.getCheckout(
        tenant, checkoutId, contentType, userAgent, dateOfBirthRequiredAccepted, osVersion, includePaymentInfo, paymentFilter,
    )

    /**
     * changes is forwarded as one list, so several updates reach the service in a single request.
     */
    suspend fun updateCheckout(
        checkoutId: String,
        changes: List<CheckoutUpdateRequestBody>,
        userAgent: String,
        serviceType: String,
        deviceId: String,
        includePaymentInfo: Boolean,
        paymentFilter: String,
    ): Response<CheckoutResponse> = service.updateCheckout(
        tenant, checkoutId, contentType, changes, userAgent, dateOfBirthRequiredAccepted, osVersion, includePaymentInfo, paymentFilter,
    )

    /**
     * Only the tenant and checkout id are sent, with none of the fixed header values.
     */
    suspend fun getFulfilmentTimes(checkoutId: String): FulfilmentTimesResponse = service.getFulfilmentTimes(tenant, checkoutId)

    /**
     * The language tag is read from the default Locale at each call, e.g. "en-GB", so a locale
     * change applies from the next call on.
     */
    suspend fun getCheckoutOptions(
        checkoutId: String,
        userAgent: String,
        membershipExtension: Boolean,
        membershipSubscription: Boolean,
    ): CheckoutOptionsResponse = service.getCheckoutOptions(
        tenant, checkoutId, Locale.getDefault().toLanguageTag(), userAgent, membershipExtension, membershipSubscription,
    )

    /**
     * A null correlationId is sent as an empty string through orEmpty(). The language tag is read
     * from the default Locale, as in getCheckoutOptions.
     */
    suspend fun payCheckout(
        userAgent: String,
        checkoutId: String,
        request: PayCheckoutRequestBody,
        serviceType: String,
        correlationId: String?,
        deviceId: String,
        includePaymentInfo: Boolean,
        paymentFilter: String,
    ): Response<PayCheckoutResponse> = service.payForCheckout(
        tenant, checkoutId, Locale.getDefault().toLanguageTag(), userAgent, deviceId, dateOfBirthRequiredAccepted, osVersion,
        correlationId.orEmpty(), request, includePaymentInfo, paymentFilter,
    )
}
