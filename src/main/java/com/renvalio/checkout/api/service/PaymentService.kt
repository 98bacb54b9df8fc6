/*
 * Declares Retrofit suspend calls against the tenant-scoped payment API: cancelling a payment,
 * removing stored one-click details or a saved method, listing a partner's payment options and
 * authorising a payment. The cancel and delete calls return Response<Void>, so callers judge
 * success from the status code alone. The options and authorise calls return parsed bodies and let
 * Retrofit throw on non-2xx replies.
 */
package com.renvalio.checkout.api.service

import com.privomex.payments.api.data.model.PaymentOptionsPartnersResponse
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import monitoring.Monitored

internal interface PaymentService {
    /**
     * Retrofit ignores annotation order, so these fixed headers apply to cancelPayment just as
     * they do when placed after the HTTP method elsewhere.
     */
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @POST("/payment/{tenant}/payments/{id}/cancel")
    @Monitored
    suspend fun cancelPayment(
        @Path("tenant") tenant: String,
        @Path("id") paymentId: String
    ): Response<Void>

    @DELETE("/payment/{tenant}/options/{paymentType}/oneclickpaymentdetails")
    @Monitored
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    suspend fun deleteOneClickPaymentDetails(
        @Path("tenant") tenant: String,
        @Path("paymentType") paymentType: String
    ): Response<Void>

    @DELETE("/payment/{tenant}/options/{paymentType}/savedpaymenttypes/{choiceId}")
    @Monitored
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    suspend fun deleteSavedPaymentMethod(
        @Path("tenant") tenant: String,
        @Path("paymentType") paymentType: String,
        @Path("choiceId") choiceId: String
    ): Response<Void>

    @GET("/payment/{tenant}/partners/{partnerId}/options")
    @Monitored
    @Headers(
        "Requires-User-Auth: true"
    )
    /**
     * The Kotlin parameter basketId is sent under the query name checkoutId, next to serviceType.
     */
    suspend fun getPaymentOptionsPartners(
        @Path("tenant") tenant: String,
        @Path("partnerId") partnerId: String,
        @Query("serviceType") serviceType: String,
        @Query("checkoutId") basketId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): PaymentOptionsPartnersResponse

    @POST("/payment/{tenant}/authorize")
    @Monitored
    @Headers(
        "Requires-User-Auth: true"
    )
    /**
     * Like getPaymentOptionsPartners, this call sends no Error-Reponse header. It returns the
     * authorise body directly rather than wrapped in Response.
     */
    suspend fun payWithSelectedPaymentMethod(
        @Path("tenant") tenant: String,
        @Body request: PaymentProviderAuthoriseRequest,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): PaymentProviderAuthoriseResponse
}
