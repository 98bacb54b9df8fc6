package com.renvalio.menu.model.mapper

import basket.DomainMenuItem

/** Each variation's id to the item it belongs to. */
class MapVariationsIdsToItems {
    fun map(items: List<DomainMenuItem>): Map<String, DomainMenuItem> =
        items.flatMap { item -> item.variations.map { it.id to item } }.toMap()
}
