package com.renvalio.menu.network.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The menu server's dish recommendations of a restaurant, for a service type, as its carousels. */
interface RecommendationsService {
    @GET("menus/{restaurantId}/recommendations")
    suspend fun getRecommendations(
        @Path("restaurantId") restaurantId: String,
        @Query("serviceType") serviceType: String,
        @Query("timeZone") timeZone: String,
    ): Recommendations

    data class Recommendations(val conversationId: String, val carousels: List<Carousel>)
    data class Carousel(val id: String, val title: String, val dishes: List<Dish>)
    data class Dish(val id: String, val type: String, val available: Boolean)
}
