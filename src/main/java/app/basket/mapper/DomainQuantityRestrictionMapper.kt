package app.basket.mapper

import basket.MenuRestrictions
import variation.CardVariant

/** The quantity limits that the menu's variations carry, by variation id. */
class DomainQuantityRestrictionMapper {
    fun map(items: CardVariant): Map<String, MenuRestrictions.MenuQuantityRestriction> =
        items.items.flatMap { it.variations }
            .mapNotNull { variation ->
                variation.maxQuantity?.let { variation.id to MenuRestrictions.MenuQuantityRestriction(variation.id, it) }
            }
            .toMap()
}
