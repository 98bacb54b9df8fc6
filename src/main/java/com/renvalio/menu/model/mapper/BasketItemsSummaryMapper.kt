/*
 * Flattens a basket's product and deal summaries into one map keyed by each entry's first basket
 * product id, giving every entry the same summary shape. Products carry their modifier groups and
 * no deal groups, while deals carry their deal groups and no modifiers.
 */
package com.renvalio.menu.model.mapper

import basketmodel.Basket
import basket.BasketDealGroup as DealGroup
import basket.BasketModifierGroup as ModifierGroup

class BasketItemsSummaryMapper {

    /**
     * A null basket gives an empty map. Every product and deal needs at least one basket product
     * id, because index 0 is read directly. Within one list, a repeated first id keeps the later
     * entry.
     */
    fun mapBasketItems(basket: Basket?): Map<String, BasketItemsSummaryData> {
        return basket?.let { basketData ->
            val basketItemSummaries = basketData.summary.products.associateBy({ it.basketProductIds[0] }) { item ->
                BasketItemsSummaryData(
                    id = item.productId,
                    quantity = item.quantity,
                    variation = item.productId,
                    basketProductIds = item.basketProductIds,
                    modifiersGroups = item.modifierGroups.orEmpty(),
                    dealGroups = emptyList()
                )
            }
            val basketDealSummaries = basketData.summary.deals.associateBy({ it.basketProductIds[0] }) { deal ->
                BasketItemsSummaryData(
                    id = deal.productId,
                    quantity = deal.quantity,
                    variation = deal.productId,
                    basketProductIds = deal.basketProductIds,
                    modifiersGroups = emptyList(),
                    dealGroups = deal.dealGroups
                )
            }
            // When a product and a deal share a key, the deal's entry wins, because the right-hand
            // map of plus overrides the left.
            basketItemSummaries + (basketDealSummaries)
        } ?: emptyMap()
    }

    data class BasketItemsSummaryData(
        val id: String,
        val quantity: Int,
        val variation: String,
        val basketProductIds: List<String>,
        val modifiersGroups: List<ModifierGroup>,
        val dealGroups: List<DealGroup>
    )
}
