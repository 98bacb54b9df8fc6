package app.restaurant

import com.renvalio.serp.shared.api.model.restaurantsearch.DealOfferType

/**
 * exclusive is its own flag, separate from offerType.
 */
data class Deal(
    val description: OfferId,
    val offerType: DealOfferType,
    val exclusive: Boolean,
) {
    /** The offer's kind as the restaurant card tells them apart ("StampCard" for stamp cards). */
    val name: String get() = if (offerType == DealOfferType.STAMP_CARD) "StampCard" else offerType.name

    /** An exclusive offer is flagged with the Plus signpost on the card. */
    val isFlagged: Boolean get() = exclusive
}
