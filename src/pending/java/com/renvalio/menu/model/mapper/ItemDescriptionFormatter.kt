/*
 * Turns a basket line's variation, modifiers or deal contents into one readable description
 * string. Modifier text joins items with ", " and deal text joins products with " • ". Each deal
 * product is formatted as its name, variation and quantity, then passed back through
 * formatModifierText so its own modifiers follow it.
 */
package com.renvalio.menu.model.mapper

import order.DealGroup
import order.DealProduct
import order.ModifierGroup

internal class ItemDescriptionFormatter {

    /**
     * With variation "Large" and modifiers (1, "Cheese") and (2, "Bacon") this gives "Large -
     * Cheese, 2 x Bacon"; with no variation and null modifiers it gives an empty string.
     */
    fun formatModifierText(variation: String?, modifierGroups: List<ModifierGroup>?): String {
        val descriptionPrefix = if (!variation.isNullOrEmpty()) {
            // A variation with nothing after it is returned bare, so the " - " separator never
            // dangles.
            if (modifierGroups.isNullOrEmpty()) return variation
            "$variation - "
        } else {
            ""
        }
        val modifiers = modifierGroups?.flatMap { group ->
            group.modifiers.map { modifier ->
                modifier.quantity to modifier.name
            }
        } ?: emptyList()

        return descriptionPrefix + modifiers.joinToString(transform = ::formatModifierPair)
    }

    fun formatDealText(variation: String?, dealGroups: List<DealGroup>?): String {
        val descriptionPrefix = if (!variation.isNullOrEmpty()) {
            if (dealGroups.isNullOrEmpty()) return variation
            "$variation - "
        } else {
            ""
        }
        val dealProducts = dealGroups?.flatMap { it.dealProducts } ?: emptyList()

        return descriptionPrefix + dealProducts.joinToString(separator = " • ", transform = ::formatDealProduct)
    }

    /**
     * A quantity of exactly 1 shows the name alone; any other quantity, including 0, gets an "n x
     * " prefix.
     */
    private fun formatModifierPair(pair: Pair<Int, String>): CharSequence =
        if (pair.first == 1) pair.second else "${pair.first} x ${pair.second}"

    private fun formatDealProduct(it: DealProduct): String {
        val dealString = formatDealProductName(it)
        return if (it.modifierGroups.isNullOrEmpty()) {
            dealString
        } else {
            formatModifierText(
                variation = dealString,
                modifierGroups = it.modifierGroups
            )
        }
    }

    /**
     * For name "Burger", variation "Large" and quantity 2 this yields "2 x Burger Large".
     */
    private fun formatDealProductName(it: DealProduct): String {
        val productName = if (it.variation.isNullOrEmpty()) {
            it.name
        } else {
            "${it.name} ${it.variation}"
        }

        return if (it.quantity == 1) productName else "${it.quantity} x $productName"
    }
}
