package basket

import app.product.InitialProductInformation
import variation.AvailabilityStatus

/**
 * A menu's items: the items in menu order, the quantity limits by variation id, and each
 * variation's item and the variation itself by variation id.
 */
data class DomainItems(
    val items: List<DomainMenuItem>,
    val quantityRestrictions: Map<String, MenuRestrictions.MenuQuantityRestriction>,
    val variationsToItems: Map<String, DomainMenuItem>,
    val variationsLookup: Map<String, DomainVariation>,
) {
    val menuItems: List<DomainMenuItem> get() = items
}

/** One item of a menu, in the categories that list it, with its variations. */
data class DomainMenuItem(
    val id: String,
    val name: String,
    val description: String,
    val menuGroupId: String,
    val categoryIds: List<String>,
    val variations: List<DomainVariation>,
    /** The item's nutrition label, where the menu gives one. */
    val energyLabel: EnergyLabel? = null,
    /** The item's pictures, each with the image service it is hosted on. */
    val images: List<Image> = emptyList(),
    /** The item's dietary labels ("vegetarian", "spicy", ...). */
    val labels: List<String> = emptyList(),
    /** The item's energy and servings texts, whether they are disabled or hidden, and the units the menu shows. */
    val energyDisplay: String? = null,
    val servingsDisplay: String? = null,
    val isDisabled: Boolean = false,
    val isHidden: Boolean = true,
    val availability: AvailabilityStatus = AvailabilityStatus.NONE,
    val initialProductInformation: InitialProductInformation? = null,
) {
    /** [labelUrl]: the label's picture. */
    data class EnergyLabel(val energy: String, val fat: String, val saturates: String, val labelUrl: String? = null)

    data class Image(val url: String, val source: String) {
        /** The image service the picture is hosted on. */
        val provider: String get() = source
    }

    /** The kinds of product a customer can exclude themselves from that its labels name ("alcohol", "tobacco"). */
    fun excludableTypes(): Set<ExcludableType> = ExcludableType.values().filter { type -> labels.any { it.equals(type.name, true) } }.toSet()

    /** A deal: one of its variations is made of deal groups. */
    val isDeal: Boolean get() = variations.any { it.dealGroups.isNotEmpty() }

    /** Chosen in the item selector: several variations, or options or deal groups to choose. */
    val isComplex: Boolean get() = variations.size > 1 || variations.any { it.modifierGroups.isNotEmpty() || it.dealGroups.isNotEmpty() }

    /** The variations cost different prices. */
    val hasVariablePrice: Boolean get() = variations.map { it.price }.distinct().size > 1

    /** The kind of menu item, as the item selector names it. */
    val type: String get() = if (isDeal) "deal" else "menuItem"

    /** Asks for the customer's consent before it's chosen: one of its variations does. */
    val requiresConsent: Boolean get() = variations.any { it.requiresConsent }

    /** What the item costs from: its cheapest variation's price. */
    val price: Double get() = variations.minOfOrNull { it.price } ?: 0.0
}

/** A size or kind of an item, with its price and the option groups to choose from. */
data class DomainVariation(
    val id: String,
    val name: String,
    val price: Double,
    val modifierGroups: List<DomainModifierGroup>,
    /** A deal's groups: in each, minChoices of its variations are chosen. */
    val dealGroups: List<DomainDealGroup> = emptyList(),
    val isDisplayable: Boolean = true,
    val energy: NutritionText = NutritionText(),
    val servings: NutritionText = NutritionText(),
    val initialProductInformation: InitialProductInformation? = null,
    val requiresConsent: Boolean = false,
) {
    /** The limits one of this variation counts toward: its own, one unit a variation. */
    val quantityRestrictions: List<VariationQuantityRestriction> get() = listOf(VariationQuantityRestriction(id, 1))

    /** The server's menus name excludable kinds on items only. */
    fun excludableTypes(): Set<ExcludableType> = emptySet()
}

/** A limit a variation counts toward: the limited variation's id and the units one of it takes. */
data class VariationQuantityRestriction(val variationId: String, val quantity: Int)

/** A deal's group of variations ("choose a drink"): minChoices of them are chosen. */
data class DomainDealGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val dealVariations: List<DomainDealVariation>,
)

/** A variation as a deal group offers it, with its price in the deal and how many may be taken. */
data class DomainDealVariation(
    val id: String,
    val name: String,
    val description: String?,
    val price: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val isAvailable: Boolean = true,
    val energy: NutritionText = NutritionText(),
    val servings: NutritionText = NutritionText(),
    val initialProductInformation: InitialProductInformation? = null,
)

/** An energy or servings text as the menu shows it. */
data class NutritionText(val display: String = "")

/** An option group: between minChoices and maxChoices of its modifiers are chosen. */
data class DomainModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<DomainModifier>,
) {
    val isRequired: Boolean get() = minChoices > 0
}

data class DomainModifier(
    val id: String,
    val name: String,
    val price: Double,
    val minChoices: Int = 0,
    val maxChoices: Int = 1,
    val energy: NutritionText = NutritionText(),
    val servings: NutritionText = NutritionText(),
    val initialProductInformation: InitialProductInformation? = null,
    val requiresConsent: Boolean = false,
) {
    /** What the modifier adds to the dish's price. */
    val additionalPrice: Double get() = price

    /** The server's menus name excludable kinds on items only. */
    fun excludableTypes(): Set<ExcludableType> = emptySet()
}

class MenuRestrictions {
    /** At most maxQuantity of the variation in one basket. */
    data class MenuQuantityRestriction(val variationId: String, val maxQuantity: Int)
}
