package com.renvalio.menu.model.mapper

import basketmodel.Basket
import basketmodel.DealGroup
import basketmodel.ModifierGroup

class BasketItemsSummaryMapper {

    fun mapBasketItems(basket: Basket?): Map<String, BasketItemsSummaryData> {
        return basket?.let { basketData ->
            val basketItemSummaries = basketData.content.items.associateBy({ it.basketProductIds[0] }) { item ->
                BasketItemsSummaryData(
                    id = item.id,
                    quantity = item.quantity,
                    variation = item.variation ?: "",
                    basketProductIds = item.basketProductIds,
                    modifiersGroups = item.modifierGroups.orEmpty(),
                    dealGroups = emptyList()
                )
            }
            val basketDealSummaries = basketData.content.deals.associateBy({ it.basketProductIds[0] }) { deal ->
                BasketItemsSummaryData(
                    id = deal.id,
                    quantity = deal.quantity,
                    variation = deal.variation ?: "",
                    basketProductIds = deal.basketProductIds,
                    modifiersGroups = emptyList(),
                    dealGroups = deal.dealGroups
                )
            }
            // On a key clash the deal entry replaces the item entry, because the right-hand map
            // wins in map plus.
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
