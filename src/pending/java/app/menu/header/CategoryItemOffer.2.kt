package app.menu.header

/**
 * Result of CategoryItemOfferMapper. Empty offerText means there is no offer to show, and the
 * binders check for that before reading isExclusive.
 */
data class CategoryItemOffer(
    val offerText: String,
    val isExclusive: Boolean
)
