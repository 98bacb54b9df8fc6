package app.restaurant

import com.renvalio.serp.shared.api.model.restaurantsearch.DealOfferType

/**
 * exclusive is its own flag, separate from offerType.
 */
data class Deal(
    val description: OfferId,
    val offerType: DealOfferType,
    val exclusive: Boolean,
)
