/*
 * Returns the offers stored under a variation's id that are variation-level discount offers with a
 * matching offerId, or an empty list when the id has no entry.
 */
package pricing

import basket.DomainVariation
import app.basket.Eligible
import app.basket.Offer2 as VariationOffer

class ItemLevelDiscountsProvider {

    fun getItemLevelDiscounts(
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
        variation: DomainVariation,
        offerId: String,
    ) = idsToOfferMessages[variation.id]?.mapNotNull {
        (it as? VariationOffer.DiscountOffer)?.takeIf { offer -> offer.offerId == offerId }
    } ?: emptyList()
}
