package com.privomex.tellenia.api.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer's stamp cards on the program's server, by country (lower-case code). */
interface TelleNiaService {
    @GET("stampcards/{country}")
    suspend fun getStatus(@Path("country") country: String, @Query("restaurantId") restaurantId: String?): Response<AllStampCardData>
}

/** Every restaurant where the customer collects stamps: its rewards earned and its cards in progress. */
data class AllStampCardData(val restaurants: List<StampCardRestaurantData>)

data class StampCardRestaurantData(
    val restaurant: StampCardRestaurantInfo,
    val rewards: List<StampCardRewardData>,
    val inProgress: List<StampCardProgressData>,
)

data class StampCardRestaurantInfo(val id: String, val name: String, val imageUrl: String?, val logoUrl: String?, val seoName: String? = null)

/** A reward ready to use; [expiryDate] is an ISO-8601 instant. */
data class StampCardRewardData(val amountInCents: Long, val expiryDate: String)

/** A card being filled: its stamps, its progress in percent and the reward it has earned so far. */
data class StampCardProgressData(val stampCount: Long, val progress: Long, val expiryDate: String?, val rewardAmountInCents: Long = 0)
