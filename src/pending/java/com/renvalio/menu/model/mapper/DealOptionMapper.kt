/*
 * Flattens basket items and deals into display detail rows, each with a text, a quantity and a
 * mandatory or optional style. Item rows put the notes first, then one row per option. Deal rows
 * put the deal's variation first, then each deal item's title and options. Options in a group
 * whose minSelections is 0 are optional, and all others are mandatory.
 */
package com.renvalio.menu.model.mapper

import basketdata.BasketDeal
import basketdata.BasketDealItem
import basketdata.BasketItem
import app.basket.DisplayBasketItemDetail
import app.basket.DisplayBasketItemDetail.DisplayBasketItemStyle
import app.basket.DisplayBasketItemDetail.DisplayBasketItemStyle.MANDATORY
import app.basket.DisplayBasketItemDetail.DisplayBasketItemStyle.OPTIONAL

class DealOptionMapper {

    fun mapItemOptions(item: BasketItem): List<DisplayBasketItemDetail> {
        val notes = item.notes
        val groups = item.optionGroups
        if (notes.isNullOrEmpty() && groups.isNullOrEmpty()) return emptyList()
        return buildList {
            if (!notes.isNullOrEmpty()) {
                // Notes appear as a single mandatory row with quantity 1.
                add(DisplayBasketItemDetail(notes, 1, DisplayBasketItemStyle.MANDATORY))
            }
            groups?.forEach { group ->
                group.variations.forEach { option ->
                    val style = if (group.minSelections == 0) OPTIONAL else MANDATORY
                    add(DisplayBasketItemDetail(option.name, option.quantity, style))
                }
            }
        }
    }

    fun mapDealOptions(deal: BasketDeal): List<DisplayBasketItemDetail> {
        val variationOption = singleVariationOption(deal.variation)
        val groupOptions = deal.groups.flatMap { it.items }.flatMap { item ->
            toOptionsFromDealItem(item)
        }
        return variationOption + groupOptions
    }

    private fun singleVariationOption(variation: String?): List<DisplayBasketItemDetail> =
        when {
            variation.isNullOrEmpty() -> emptyList()
            else -> listOf(DisplayBasketItemDetail(variation, 1, MANDATORY))
        }

    private fun toOptionsFromDealItem(item: BasketDealItem) = buildList {
        // An item with an empty name gets no title row, but its option rows are still added.
        if (item.name.isNotEmpty()) {
            // A deal item named "Pizza" with variation "Large" becomes "Pizza Large"; with no
            // variation name, only the item name is used.
            val title = if (item.variationName.isNullOrEmpty()) item.name else "${item.name} ${item.variationName}"
            add(DisplayBasketItemDetail(title, item.quantity, MANDATORY))
        }

        item.optionGroups?.forEach { group ->
            group.variations.forEach {
                val style = if (group.minSelections == 0) OPTIONAL else MANDATORY
                add(DisplayBasketItemDetail(it.name, it.quantity, style))
            }
        }
    }
}
