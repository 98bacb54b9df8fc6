/*
 * Counts, for each category, how many units of its items a basket holds, and wraps those counts in
 * SelleRioInputs.
 */
package com.renvalio.menu.model.mapper

import app.basket.SelleRioInputs
import basket.DomainCategory
import basketmodel.Basket
import basketmodel.BasketSummary

class BasketCategoryCountsMapper {

    private fun BasketSummary.productsAndDeals() =
        products + deals

    /**
     * Sums the quantities of basket products and deals whose productId is in the category's
     * itemIds, so matches of 2 and 1 give 3 and no match gives 0; a repeated category id keeps its
     * last total.
     */
    private fun categoryItemCounts(
        basket: Basket,
        categories: List<DomainCategory>
    ): Map<String, Int> = categories.associate { category ->
        category.id to
                basket.summary
                    .productsAndDeals()
                    .filter { category.itemIds.contains(it.productId) }
                    .sumOf { it.quantity }
    }.toMap()

    fun mapCategoryCounts(
        basket: Basket?,
        categories: List<DomainCategory>
    ): SelleRioInputs {
        if (basket == null) return SelleRioInputs(categories = emptyMap())

        return SelleRioInputs(
            categories = categoryItemCounts(basket, categories)
        )
    }
}
