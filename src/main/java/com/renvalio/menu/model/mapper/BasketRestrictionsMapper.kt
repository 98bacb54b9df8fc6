/*
 * Indexes basket restrictions by id, giving an empty map for a null summary; a repeated id keeps
 * the last one.
 */
package com.renvalio.menu.model.mapper

import basket.BasketQuantityRestriction as BasketRestriction
import basket.BasketSummary

class BasketRestrictionsMapper {
    fun mapRestrictions(basketSummary: BasketSummary?): Map<String, BasketRestriction> {
        if (basketSummary == null) return emptyMap()

        return basketSummary.restrictions.associateBy { it.id }
    }
}
