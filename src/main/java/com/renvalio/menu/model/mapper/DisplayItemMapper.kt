/*
 * Builds the IconModel for one selector item. The line total comes from ItemPriceCalculator and
 * the qualified flag from ItemSelectionResolver.isComplete; the edited and previously-qualified
 * flags pass straight through from the caller.
 */
package com.renvalio.menu.model.mapper

import app.basket.DisplayItemSelectorItem
import presentation.IconModel
import app.basket.ItemFlags

internal class DisplayItemMapper(
    private val displayItemSelectorPriceMapper: ItemPriceCalculator,
    private val displayItemQualifiedResolver: ItemSelectionResolver,
) {
    internal fun mapDisplayItem(
        item: DisplayItemSelectorItem,
        isEdited: Boolean,
        isPreviouslyQualified: Boolean,
    ) = item.let {
        IconModel(
            price = displayItemSelectorPriceMapper.calculateLineTotal(it),
            quantity = it.quantity,
            inBasket = it.basketProductIds.isNotEmpty(),
            isQualified = displayItemQualifiedResolver.isComplete(it),
            isPreviouslyQualified = isPreviouslyQualified,
            isEdited = isEdited,
            isComplex = it.isComplex,
            isDeal = ItemFlags.isFlagged(it.itemSelectorCaller),
            restrictionRuleType = it.quantityRestrictionState,
        )
    }
}
