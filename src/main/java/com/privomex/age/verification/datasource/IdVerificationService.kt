package com.privomex.age.verification.datasource

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The server's ID verification: the ID-capture SDK's token, and the check of the captured ID. */
interface IdVerificationService {
    @GET("age-verification/id/sdk-token")
    suspend fun sdkToken(): SdkTokenResponse

    @POST("age-verification/id/verify")
    suspend fun verify(@Body request: IdVerificationRequest): IdVerificationResponse

    data class SdkTokenResponse(val token: String)

    /** The front of the ID as a base64 PNG, with the SDK token it was captured under. */
    data class IdVerificationRequest(val token: String, val documentFront: String)

    data class IdVerificationResponse(val verified: Boolean)
}
