package com.renvalio.helpcentre.ui.form

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The help form's calls to the program's server. */
interface HelpFormService {
    /** The reasons a customer may contact the help centre for. */
    @GET("help/contact-reasons")
    suspend fun contactReasons(): List<ContactReasonDto>

    /** The customer's past orders, newest first, to choose the one the request is about. */
    @GET("help/orders")
    suspend fun orders(): List<HelpOrderDto>

    @POST("help/requests")
    suspend fun sendRequest(@Body request: HelpRequestDto): Response<HelpRequestResultDto>
}

data class ContactReasonDto(val id: String, val name: String)

data class HelpOrderDto(
    val id: String,
    val orderNumber: String,
    val restaurantName: String,
    val placedAt: String,
    val itemCount: Int,
    val total: Double,
)

data class HelpRequestDto(
    val name: String,
    val email: String,
    val phone: String,
    val contactReasonId: String,
    val contactReason: String,
    val orderId: String,
    val message: String,
    val restaurantName: String?,
    val orderTotal: Double,
    val orderDate: String?,
    val origin: String?,
    val articleId: String?,
)

/** The stored request ([id]), or why it was refused ([errorCode]). */
data class HelpRequestResultDto(val id: String? = null, val errorCode: String? = null)
