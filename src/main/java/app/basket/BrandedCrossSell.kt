/*
 * Holds an optionally titled group of cross-sell items, a map of restriction states keyed by
 * string, and a presence flag. Equality, hashing and text output are written by hand over all four
 * fields, so two instances with the same contents count as equal.
 */
package app.basket

import app.menu.CrossSellItem

class BrandedCrossSell(
    val title: String?,
    val crossSellItems: List<CrossSellItem>,
    val quantityRestrictionStatesLookup: Map<String, Restriction2>,
    val isCrossSellPresent: Boolean
) {
    /**
     * Equal only when all four fields match; the list and map compare by their contents, following
     * standard collection equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandedCrossSell) return false

        if (title != other.title) return false
        if (crossSellItems != other.crossSellItems) return false
        if (quantityRestrictionStatesLookup != other.quantityRestrictionStatesLookup) return false
        if (isCrossSellPresent != other.isCrossSellPresent) return false

        return true
    }

    override fun hashCode(): Int {
        val hash = 31
        // A null title contributes 0. Each later field is mixed in by multiplying the running
        // result by 31 and adding that field's hash, with Int overflow wrapping silently.
        var result = title?.hashCode() ?: 0
        result = result * hash + crossSellItems.hashCode()
        result = result * hash + quantityRestrictionStatesLookup.hashCode()
        result = result * hash + isCrossSellPresent.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayBrandedCrossSell(title=$title, crossSellItems=$crossSellItems, quantityRestrictionStatesLookup=$quantityRestrictionStatesLookup, isCrossSellPresent=$isCrossSellPresent)"
    }
}
