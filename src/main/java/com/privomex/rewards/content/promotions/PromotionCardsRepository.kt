package com.privomex.rewards.content.promotions

import cards.ComposeUiNode
import cards.RestaurantsAndFilters
import hd.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.DeviceChecker
import retrofit2.http.GET
import sections.RewardsSection

/** The promotion cards the program's server has for the customer, in their order. */
interface PromotionCardsService {
    @GET("rewards/promotion-cards")
    suspend fun getCards(): List<PromotionCardData>
}

/**
 * A promotion card: its layout [type] ("plain", "link", "button" or "modal"), texts, image
 * ([label]), [background] colour name, [link] and place ([position]).
 */
data class PromotionCardData(
    val id: String,
    val type: String,
    val title: String,
    val description: String?,
    val label: String?,
    val background: String?,
    val link: String,
    val position: Int,
    val buttonText: String?,
)

/**
 * The rewards screen's promotion cards, one section of them after the free-delivery pass card;
 * nothing when the server has none. A card of a layout this app doesn't know is left out.
 */
internal class PromotionCardsRepository(private val service: PromotionCardsService) : RestaurantsAndFilters {

    override fun invoke(): Flow<ComposeUiNode<*>> = flow {
        val cards = service.getCards().sortedBy { it.position }.mapNotNull { it.toCard() }
        if (cards.isNotEmpty()) emit(RewardsSection.PromotionCards(KEY, POSITION, cards))
    }

    private fun PromotionCardData.toCard(): Resource? {
        val colour = DeviceChecker.entries.firstOrNull { it.name.equals(background, ignoreCase = true) } ?: DeviceChecker.White
        return when (type) {
            "plain" -> Resource.Card1(id, title, description, label, colour, link, position)
            "link" -> Resource.Card2(id, title, description, label, colour, link, position)
            "button" -> buttonText?.let { Resource.Card3(id, title, description, label, colour, link, position, it) }
            "modal" -> Resource.Card4(id, title, description, label, colour, link, position)
            else -> null
        }
    }

    private companion object {
        const val KEY = "promotion-cards"
        const val POSITION = 3
    }
}
