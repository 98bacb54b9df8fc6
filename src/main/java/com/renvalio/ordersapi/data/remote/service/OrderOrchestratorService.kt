/*
 * Declares the Retrofit endpoints of the order orchestrator and the shapes they exchange. History
 * and details come wrapped in OrchestratorResponse, whose body may be null. Status, route, top-up
 * and basket return bare bodies, and the review post returns a raw Response so callers read the
 * HTTP status themselves. History pages chain by passing a page's nextPageToken back as pageToken.
 */
package com.renvalio.ordersapi.data.remote.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The order orchestrator API: the customer's orders, one order, its status and route, its top-up,
 * and the customer's review of it.
 */
interface OrderOrchestratorService {
    /**
     * Retrofit leaves a null query parameter out of the URL, so the first call sends no pageToken.
     */
    @GET("orders/{countryCode}/history")
    suspend fun getOrders(
        @Path("countryCode") countryCode: String,
        @Query("pageToken") pageToken: String?,
        @Query("reorderErrorMessages") isMenuReorderErrorMessagesEnabled: Boolean,
    ): OrchestratorResponse<OrderHistoryResponse>

    /**
     * This call is addressed by orderNumber, while status, top-up and review put orderId in the
     * same path position.
     */
    @GET("orders/{countryCode}/{orderNumber}")
    suspend fun getOrderDetails(
        @Path("countryCode") countryCode: String,
        @Path("orderNumber") orderNumber: String,
        @Query("reorderErrorMessages") isMenuReorderErrorMessagesEnabled: Boolean,
    ): OrchestratorResponse<OrderResponse>

    @GET("orders/{countryCode}/{orderId}/status")
    suspend fun getOrderStatus(
        @Path("countryCode") countryCode: String,
        @Path("orderId") orderId: String,
    ): OrderStatusResponse

    /**
     * This is the only call with no country segment in its path.
     */
    @GET("orders/route/{orderId}")
    suspend fun getOrderRoute(@Path("orderId") orderId: String): OrderRouteResponse

    /**
     * The return type is nullable, so callers must handle a null top-up.
     */
    @GET("orders/{countryCode}/{orderId}/topup")
    suspend fun getTopUp(
        @Path("countryCode") countryCode: String,
        @Path("orderId") orderId: String,
    ): TopUpResponse?

    @POST("orders/{countryCode}/{orderId}/topup/basket")
    suspend fun createTopUpBasket(
        @Path("countryCode") countryCode: String,
        @Path("orderId") orderId: String,
        @Body body: TopUpBasketRequest,
    ): TopUpBasketResponse

    /**
     * Because it returns Response<Unit>, a non-2xx answer does not throw, so callers must check
     * isSuccessful or the code.
     */
    @POST("orders/{countryCode}/{orderId}/review")
    suspend fun sendConsumerReview(
        @Path("countryCode") countryCode: String,
        @Path("orderId") orderId: String,
        @Body body: ConsumerReviewRequestBody,
    ): Response<Unit>
}

/** The orchestrator's envelope: the answer and the conversation it belongs to. */
data class OrchestratorResponse<T>(val body: T?, val conversationId: String?)

/**
 * nextPageToken is what getOrders takes back as pageToken to fetch the following page.
 */
data class OrderHistoryResponse(val orders: List<OrderResponse>, val nextPageToken: String?)

/**
 * The amounts total, deliveryFee and item prices are plain Doubles, read together with the
 * currency code string.
 */
data class OrderResponse(
    val orderId: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantLogoUrl: String?,
    val restaurantImageUrl: String?,
    val placedAt: String,
    val status: String,
    val dueDate: String?,
    val items: List<OrderItemResponse>,
    val deliveryFee: Double,
    val refunds: List<OrderItemResponse>? = null,
    val total: Double,
    val currency: String,
    val rating: Int?,
    val review: OrderReviewResponse? = null,
    val restaurantSeoName: String? = null,
    val restaurantLocation: WaypointResponse? = null,
    val deliveryLocation: WaypointResponse? = null,
    // Newest first.
    val statusHistory: List<OrderStatusChangeResponse>? = null,
    val collectionStaticMapUrl: String? = null,
    val deliveryAddress: AddressResponse? = null,
    val restaurantAddress: AddressResponse? = null,
    // How the order was paid; null when the orchestrator doesn't say.
    val payment: OrderPaymentResponse? = null,
    // "delivery" or "collection", and a collection's code at the counter.
    val serviceType: String? = null,
    val qrCode: String? = null,
    // The charges beyond the items and the delivery fee (fees, tip, a voucher's discount), each under its name.
    val charges: List<OrderChargeResponse>? = null,
)

data class OrderChargeResponse(val name: String, val amount: Double)

data class OrderPaymentResponse(val type: String, val displayName: String, val last4Digits: String? = null)

data class AddressResponse(val line1: String, val city: String, val postcode: String)

data class OrderStatusChangeResponse(val status: String, val changedAt: String)

/** The customer's sent review of an order. */
data class OrderReviewResponse(val qualityRating: Float, val experienceRating: Float, val comments: String?, val createdAt: String)

/**
 * itemId is optional, so items without one can only be told apart by name.
 */
data class OrderItemResponse(val name: String, val quantity: Int, val price: Double, val itemId: String? = null)

/**
 * status is a raw string, like OrderResponse.status, and is not mapped to a type here.
 */
data class OrderStatusResponse(val orderId: String, val status: String, val updatedAt: String)

data class OrderRouteResponse(val orderId: String, val waypoints: List<WaypointResponse>)

data class WaypointResponse(val latitude: Double, val longitude: Double)

/**
 * partners defaults to null, which means no list was given rather than an empty list.
 */
data class TopUpResponse(val orderId: String, val amount: Double, val dueDate: String?, val partners: List<model.Partner>? = null)

/** The basket a top-up starts at its partner. */
data class TopUpBasketRequest(val partnerId: String)

data class TopUpBasketResponse(val basketId: String)

/**
 * The two ratings are always sent, while perceivedDeliveryTime and comments may be null.
 */
data class ConsumerReviewRequestBody(
    val qualityRating: Float,
    val experienceRating: Float,
    val perceivedDeliveryTime: Int?,
    val comments: String?,
)
