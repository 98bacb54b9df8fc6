package com.privomex.courierchat.data

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The courier chat's backend on the program's server: an order's chat, joining it, and a channel's chat. */
interface CourierChatService {
    @GET("courierchat/{countryCode}/orders/{orderId}")
    suspend fun getChat(@Path("countryCode") countryCode: String, @Path("orderId") orderId: String): CourierChatResponse

    @POST("courierchat/{countryCode}/orders/{orderId}/connect")
    suspend fun connect(@Path("countryCode") countryCode: String, @Path("orderId") orderId: String): CourierChatResponse

    @GET("courierchat/{countryCode}/channels/{channelUrl}")
    suspend fun getChannel(@Path("countryCode") countryCode: String, @Path("channelUrl") channelUrl: String): CourierChatResponse
}

/** An order's chat: whether its courier can be chatted with, on which channel, and the chat's two members. */
data class CourierChatResponse(
    val orderId: String,
    val available: Boolean,
    val channelUrl: String?,
    val courier: Member?,
    val customer: Member,
) {
    data class Member(val id: String, val name: String)
}
