package com.privomex.age.verification.datasource

import com.google.gson.annotations.SerializedName
import com.privomex.age.verification.repository.AgeVerificationResultResponse
import com.privomex.age.verification.repository.AgeVerificationUrlResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The server's age verification: the customer's consent, the MitID authorisation page to open,
 * and the exchange of the code that MitID redirects back with for the verification's result.
 */
interface AgeVerificationService {
    @POST("age-verification/consent")
    suspend fun consent(): retrofit2.Response<Unit>

    @GET("age-verification/mit-id/authorization-url")
    suspend fun redirectUrl(): AgeVerificationUrlResponse

    @POST("age-verification/mit-id/exchange")
    suspend fun exchange(@Body request: ExchangeRequest): AgeVerificationResultResponse

    data class ExchangeRequest(
        val code: String,
        @SerializedName("redirect_uri") val redirectUri: String,
    )
}
