/*
 * Computes a quantity restriction state for each cross-sell product id from its basket quantity
 * and domain product data.
 */
package com.renvalio.menu.model.mapper

import app.basket.Restriction2
import basket.DomainItems
import basketmodel.BasketRestriction
import basketmodel.BasketSummary

class CrossSellMapper(
    private val getQuantityRestrictionState: QuantityRestrictionMapper
) {
    fun map(
        crossSellProductIds: Collection<String>,
        basketSummary: BasketSummary,
        domainItems: DomainItems,
        basketQuantityRestrictions: Map<String, BasketRestriction>
    ): Map<String, Restriction2> {
        // Only basket products are indexed, not deals; if a productId repeats, the last entry's
        // quantity is used.
        val basketEntries =
            basketSummary.products.associateBy { it.productId }
        val domainProducts = domainItems.products
        // Ids absent from the basket pass a null quantity, and ids absent from the domain products
        // pass a null product.
        return crossSellProductIds.associateWith { productId ->
            val basketEntry = basketEntries[productId]
            getQuantityRestrictionState.buildQuantityLimit(
                basketEntry?.quantity,
                basketQuantityRestrictions,
                domainProducts[productId],
                domainItems.restrictions
            )
        }
    }
}
