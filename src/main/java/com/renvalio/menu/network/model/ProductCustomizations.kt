package com.renvalio.menu.network.model

/** A saved customization's chosen variation (Gson), with the modifier and deal groups picked in it; null when none were. */
data class ProductCustomizationsVariation(
    val id: String,
    val quantity: Int,
    val modifierGroups: List<ProductCustomizationsModifierGroup>?,
    val dealGroups: List<ProductCustomizationsDealGroup>?,
)

data class ProductCustomizationsModifierGroup(val id: String, val modifiers: List<ProductCustomizationsModifier>)

data class ProductCustomizationsModifier(val id: String, val quantity: Int)

data class ProductCustomizationsDealGroup(val id: String, val variations: List<ProductCustomizationsVariation>)
