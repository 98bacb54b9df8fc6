package com.renvalio.payments.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The payment endpoints of the program's server that the payment screens call. */
interface PaymentsService {
    /** The payment methods that an order of [amount] can be paid with, and the customer's partner. */
    @GET("payment/{tenant}/options")
    suspend fun getPaymentOptions(
        @Path("tenant") tenant: String,
        @Query("amount") amount: Double,
    ): PaymentOptionsResponse

    /** A payment's current status. */
    @GET("payment/{tenant}/payments/{id}")
    suspend fun getPayment(
        @Path("tenant") tenant: String,
        @Path("id") paymentId: String,
    ): PaymentStatusResponse

    @POST("payment/{tenant}/payments/{id}/cancel")
    suspend fun cancelPayment(
        @Path("tenant") tenant: String,
        @Path("id") paymentId: String,
    ): Response<Void>
}

data class PaymentOptionsResponse(
    val partner: PartnerResponse?,
    val paymentOptions: List<PaymentOptionResponse>,
)

data class PartnerResponse(val id: String, val name: String, val supportedPaymentTypes: List<String>)

data class PaymentOptionResponse(
    val type: String,
    val name: String,
    val displayName: String,
    val logoUrl: String?,
    val isNew: Boolean,
    val isSaved: Boolean,
    val last4Digits: String?,
    val expiryDate: String?,
    val choices: List<PaymentChoiceResponse>?,
)

data class PaymentChoiceResponse(val id: String, val displayName: String, val logoUrl: String?, val category: String?)

/** status: "pending", "succeeded", "failed" or "cancelled"; orderId once the order is placed. */
data class PaymentStatusResponse(val paymentId: String, val status: String, val orderId: String?)
