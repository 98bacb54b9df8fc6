/*
 * Declares Retrofit suspend calls for one checkout: reading it, patching it, reading its options,
 * paying for it and listing fulfilment times. Every path is scoped by tenant and checkout id.
 * Calls returning Response<T> give the caller the HTTP status and error body. The options and
 * fulfilment-time calls return the parsed body, so Retrofit throws on a non-2xx reply there.
 */
package com.renvalio.checkout.api.service

import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

import monitoring.Monitored
import monitoring.ErrorReported

internal interface CustomerDetailsService {

    /**
     * getCheckout and updateCheckout share this URL and the same fixed and per-call headers,
     * differing only in HTTP method and body. A header added to one is not added to the other.
     */
    @GET("/checkout/{tenant}/{checkoutId}")
    @Monitored
    @ErrorReported
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    /**
     * Content-Type is supplied by the caller here rather than fixed. A null paymentDetailsEnabled
     * makes Retrofit omit that header, while true or false is sent as text.
     */
    suspend fun getCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Content-Type") headerContentType: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-dob-required-accepted") dateOfBirthRequired: String,
        @Header("x-jet-device-os-version") deviceOSVersion: String,
        @Header("x-jet-payment-details-enabled") paymentDetailsEnabled: Boolean?,
        @Header("x-jet-previously-used-payment-method") previouslyUsedPaymentMethod: String
    ): Response<CheckoutResponse>

    @PATCH("/checkout/{tenant}/{checkoutId}")
    @Monitored
    @ErrorReported
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    /**
     * The whole list is serialised as one PATCH body, so several updates travel in a single
     * request. An empty list is still sent.
     */
    suspend fun updateCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Content-Type") headerContentType: String,
        @Body checkoutUpdateRequest: List<CheckoutUpdateRequestBody>,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-dob-required-accepted") dateOfBirthRequired: String,
        @Header("x-jet-device-os-version") deviceOSVersion: String,
        @Header("x-jet-payment-details-enabled") paymentDetailsEnabled: Boolean?,
        @Header("x-jet-previously-used-payment-method") previouslyUsedPaymentMethod: String
    ): Response<CheckoutResponse>

    @GET("/checkout/{tenant}/{checkoutId}/options")
    @Monitored
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    /**
     * Returns the parsed options directly, so a failed status throws instead of returning. Both
     * membership flags are non-null and are always sent as true or false.
     */
    suspend fun getCheckoutOptions(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-enable-membership-extension") jetMembershipExtension: Boolean,
        @Header("x-jet-enable-membership-subscription") jetMembershipSubscription: Boolean
    ): CheckoutOptionsResponse

    @POST("/checkout/{tenant}/{checkoutId}/payments")
    @Monitored
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    /**
     * Sends the most headers of any call here, including a device id and a retail-media session id
     * taken from branoTixSessionId. The Response wrapper leaves the status check to the caller.
     */
    suspend fun payForCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-ravelin-device-id") deviceId: String,
        @Header("x-jet-dob-required-accepted") dateOfBirthRequired: String,
        @Header("x-jet-device-os-version") deviceOSVersion: String,
        @Header("x-jet-retail-media-session-id") branoTixSessionId: String,
        @Body payCheckoutRequestBody: PayCheckoutRequestBody,
        @Header("x-jet-payment-details-enabled") paymentDetailsEnabled: Boolean?,
        @Header("x-jet-previously-used-payment-method") previouslyUsedPaymentMethod: String
    ): Response<PayCheckoutResponse>

    @GET("/checkout/{tenant}/{checkoutId}/fulfilment/availabletimes")
    @Monitored
    @Headers(
        "Content-Type: application/json; charset=utf-8",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    /**
     * Sends only the fixed headers plus the path values, with no application id or version, unlike
     * the other calls.
     */
    suspend fun getFulfilmentTimes(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String
    ): FulfilmentTimesResponse
}
