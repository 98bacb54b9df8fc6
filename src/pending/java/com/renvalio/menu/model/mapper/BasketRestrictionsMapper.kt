package com.renvalio.menu.model.mapper

import basketmodel.BasketRestriction
import basketmodel.BasketSummary

class BasketRestrictionsMapper {
    fun mapRestrictions(basketSummary: BasketSummary?): Map<String, BasketRestriction> {
        if (basketSummary == null) return emptyMap()

        // Restrictions are keyed by id, and a later restriction with the same id replaces an
        // earlier one.
        return basketSummary.restrictions.associateBy { it.id }
    }
}
