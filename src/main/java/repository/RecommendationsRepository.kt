package repository

import app.dish.DishType
import basket.DomainCarousel
import dispatchers.CoroutineDispatchers
import domain.DomainDishItem
import either.Either
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import text.LocalizedText

/** The dish carousels that the server recommends on a restaurant's menu; a failed call is the Left side. */
class RecommendationsRepository(
    private val service: RecommendationsService,
    private val coroutineDispatchers: CoroutineDispatchers,
) {
    suspend fun getRecommendations(restaurantId: String, serviceType: String, restaurantTimeZone: String): Either<Throwable, List<DomainCarousel>> =
        withContext(coroutineDispatchers.io) {
            either.runCatching {
                val answer = service.getRecommendations(restaurantId, serviceType, restaurantTimeZone)
                answer.carousels.map { carousel ->
                    DomainCarousel(
                        id = carousel.id,
                        title = LocalizedText.fromString(carousel.title),
                        dishItems = carousel.dishes.map { DomainDishItem(it.id, it.available, dishType(it.type), answer.conversationId) },
                    )
                }
            }
        }

    private fun dishType(type: String): DishType = when (type) {
        "popular" -> DishType.Popular()
        "reorder" -> DishType.Reorder()
        else -> DishType.Other(type)
    }

    interface RecommendationsService {
        @GET("menus/{restaurantId}/recommendations")
        suspend fun getRecommendations(
            @Path("restaurantId") restaurantId: String,
            @Query("serviceType") serviceType: String,
            @Query("timeZone") timeZone: String,
        ): Recommendations
    }

    data class Recommendations(val conversationId: String, val carousels: List<Carousel>)
    data class Carousel(val id: String, val title: String, val dishes: List<Dish>)
    data class Dish(val id: String, val type: String, val available: Boolean)
}
