package com.renvalio.reviews.network.api

import http.ApiCall
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import reviewdata.ReviewsResponse

/** A restaurant's reviews on the program's server, newest first, one page at a time. */
interface ReviewsService {
    @GET("reviews/{countryCode}/{restaurantId}")
    fun getReviews(
        @Path("countryCode") countryCode: String,
        @Path("restaurantId") restaurantId: String,
        @Query("pageId") pageId: String?,
        @Query("pageSize") pageSize: Int,
    ): ApiCall<ReviewsResponse>
}
