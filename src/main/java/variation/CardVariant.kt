package variation

import app.product.InitialProductInformation
import basket.DomainMenuItem

/**
 * A menu's items as the server sends them: each item with the categories it is listed in and its
 * variations (a size or kind of the item, with its price, option groups and quantity limit).
 */
data class CardVariant(val items: List<Item>) {
    data class Item(
        val id: String,
        val name: String,
        val description: String,
        val categoryIds: List<String>,
        val variations: List<Variation>,
        /** The item's nutrition label and the price per unit and deposit it shows; null when none. */
        val energyLabel: DomainMenuItem.EnergyLabel? = null,
        val initialProductInformation: InitialProductInformation? = null,
    )

    data class Variation(
        val id: String,
        val name: String,
        val price: Double,
        val modifierGroupIds: List<String>,
        /** At most this many in one basket; null: no limit. */
        val maxQuantity: Int?,
        val initialProductInformation: InitialProductInformation? = null,
    )
}
