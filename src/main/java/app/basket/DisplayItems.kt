/*
 * Pairs an AvailabilityStatus named energyUnits with a list of MenuItem2 entries, and overrides
 * equality, hashing and the string form by hand over both properties.
 */
package app.basket

import variation.AvailabilityStatus

data class DisplayItems(
    val energyUnits: AvailabilityStatus,
    val items: List<MenuItem2>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayItems) return false

        if (energyUnits != other.energyUnits) return false
        // Lists are equal only when they hold equal items in the same order.
        return items == other.items
    }

    override fun hashCode(): Int {
        var result = energyUnits.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayItems(energyUnits=$energyUnits, items=$items)"
    }
}
