package com.renvalio.reorder.api

import com.renvalio.reorder.api.model.ReorderResponse
import retrofit2.http.POST
import retrofit2.http.Path

/** Reorders a past order on the program's server: a new basket at its restaurant with its items. */
interface ReorderService {
    @POST("reorder/{countryCode}/{orderId}")
    suspend fun reorder(@Path("countryCode") countryCode: String, @Path("orderId") orderId: String): ReorderResponse
}
