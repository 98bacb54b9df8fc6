/*
 * Fetches a restaurant's recommended carousels on the IO dispatcher and maps each one to a
 * DomainCarousel. Any exception thrown while doing so is caught into Either's Left.
 */
package repository

import app.dish.DishType
import basket.DomainCarousel
import com.renvalio.menu.network.api.RecommendationsService
import dispatchers.CoroutineDispatchers
import domain.DomainDishItem
import either.Either
import kotlinx.coroutines.withContext
import text.LocalizedText

/** The dish carousels that the server recommends on a restaurant's menu; a failed call is the Left side. */
class RecommendationsRepository(
    private val service: RecommendationsService,
    private val coroutineDispatchers: CoroutineDispatchers,
) {
    suspend fun getRecommendations(restaurantId: String, serviceType: String, restaurantTimeZone: String): Either<Throwable, List<DomainCarousel>> =
        withContext(coroutineDispatchers.io) {
            either.runCatching {
                // Every dish item gets the same conversationId, taken from the whole answer and
                // not from its carousel.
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

    /**
     * Unknown type strings are kept in DishType.Other, so a new server value does not fail the
     * mapping; for example, "seasonal" becomes Other("seasonal").
     */
    private fun dishType(type: String): DishType = when (type) {
        "popular" -> DishType.Popular()
        "reorder" -> DishType.Reorder()
        else -> DishType.Other(type)
    }
}
