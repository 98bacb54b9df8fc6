package basket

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
) {
    data class EnergyLabel(val energy: String, val fat: String, val saturates: String)

    data class Image(val url: String, val source: String)

    /** What the item costs from: its cheapest variation's price. */
    val price: Double get() = variations.minOfOrNull { it.price } ?: 0.0
}

/** A size or kind of an item, with its price and the option groups to choose from. */
data class DomainVariation(
    val id: String,
    val name: String,
    val price: Double,
    val modifierGroups: List<DomainModifierGroup>,
)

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

data class DomainModifier(val id: String, val name: String, val price: Double)

class MenuRestrictions {
    /** At most maxQuantity of the variation in one basket. */
    data class MenuQuantityRestriction(val variationId: String, val maxQuantity: Int)
}
