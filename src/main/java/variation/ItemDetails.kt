package variation

/**
 * The option groups of a menu's items: a group takes between minChoices and maxChoices of its
 * modifiers, so a group with minChoices 1 must be chosen from.
 */
data class ItemDetails(val modifierGroups: List<ModifierGroup>) {
    data class ModifierGroup(
        val id: String,
        val name: String,
        val minChoices: Int,
        val maxChoices: Int,
        val modifiers: List<Modifier>,
    )

    data class Modifier(val id: String, val name: String, val price: Double)
}
