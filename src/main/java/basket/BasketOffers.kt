package basket

/**
 * The offers on a basket as the basket service answers them: the restaurant's offers that apply
 * to it, and the discount with its prompts to spend more. A basket without offers has empty lists.
 */
data class BasketOffers(
    val restaurantOffers: List<BasketOffer> = emptyList(),
    val discount: BasketDiscount? = null,
)

/** One restaurant offer on a basket; [value] is what it takes off, 0 while not yet reached. */
data class BasketOffer(
    val offerId: String,
    val type: String,
    val value: Double,
    val offerValue: Double?,
    val benefits: List<String> = emptyList(),
)

data class BasketDiscount(val offerPrompts: List<BasketOfferPrompt>?)

/** How much more to spend ([toSpendValue]) to reach [qualifyingValue] and get the offer's [value]; [message] says so. */
data class BasketOfferPrompt(
    val id: String,
    val type: String,
    val value: Double,
    val qualifyingValue: Double,
    val toSpendValue: Double,
    val message: String? = null,
)
