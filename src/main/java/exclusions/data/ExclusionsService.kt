package exclusions.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

/** The signed-in customer's self-exclusions: each product's name with whether it is excluded. */
interface ExclusionsService {
    @GET("consumer/exclusions")
    suspend fun getExclusions(@Header("Authorization") authorization: String): Map<String, Boolean>

    @PUT("consumer/exclusions")
    suspend fun setExclusions(@Header("Authorization") authorization: String, @Body exclusions: Map<String, Boolean>): Map<String, Boolean>
}
