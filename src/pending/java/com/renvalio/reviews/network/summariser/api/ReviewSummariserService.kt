/*
 * Retrofit interface that posts a SummariseRequest body to the review summarise endpoint and
 * returns an ApiResponse.
 */
package com.renvalio.reviews.network.summariser.api

import request.SummariseRequest
import response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ReviewSummariserService {

    @POST("/internal/v1/reviews/summarise")
    fun summarise(@Body request: SummariseRequest): ApiResponse<Any>
}
