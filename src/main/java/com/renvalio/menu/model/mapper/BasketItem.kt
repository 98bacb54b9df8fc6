/*
 * Holds one basket line: quantity, product ids, optional modifier groups, deal groups and optional
 * notes.
 */
package com.renvalio.menu.model.mapper

import order.DealGroup
import order.ModifierGroup

data class BasketItem(
    val id: String,
    val quantity: Int,
    val basketProductIds: List<String>,
    val modifierGroups: List<ModifierGroup>?,
    val dealGroups: List<DealGroup>,
    val notes: String?
)
