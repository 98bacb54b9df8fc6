package serp.model

/**
 * The promoted restaurants of a search answer: those promoted in the list and, for a dish search,
 * the restaurants that serve the dish searched for.
 */
data class PromotedPlacementData(
    val promotedEntries: List<PromotedEntry>? = null,
    val dishSearchRestaurants: List<PromotedEntry>? = null,
)
