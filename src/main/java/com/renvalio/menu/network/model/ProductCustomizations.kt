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

/** How much of a saved customization the menu can still offer. */
enum class ValidationStatus { FULL, PARTIAL }

/** One saved customization of a product: its variation with the chosen groups, and its validation. */
data class ProductCustomizationsCustomization(
    val variation: ProductCustomizationsVariation,
    val validationStatus: ValidationStatus,
)
