/*
 * Retrofit calls that read the customer's Plus membership and cancel one by its id.
 */
package com.privomex.plus.management.api.networking

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The customer's Plus membership on the program's server. */
interface PlusManagementService {
    @GET("memberships/plus")
    suspend fun getMembership(): Response<LannoRoData>

    /**
     * The body is Unit, so only the Response's status tells the outcome.
     */
    @POST("memberships/plus/{id}/cancellation")
    suspend fun cancelMembership(@Path("id") membershipId: String): Response<Unit>
}
