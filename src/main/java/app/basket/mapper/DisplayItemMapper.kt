/*
 * Builds the basket's item info from a selector item, taking the price from the injected
 * calculator's line total and copying the name and quantity unchanged.
 */
package app.basket.mapper

import app.basket.DisplayItemSelectorItem
import app.basket.isVisible
import app.basket.event.BasketItemInfo
import com.renvalio.menu.model.mapper.ItemPriceCalculator

class DisplayItemMapper(
    private val displayItemSelectorPriceMapper: ItemPriceCalculator
) {
    fun map(item: DisplayItemSelectorItem): BasketItemInfo =
        BasketItemInfo(
            id = item.variations
                .firstOrNull { it.isVisible() }
                ?.id
                ?: item.itemId,
            name = item.name,
            price = displayItemSelectorPriceMapper.calculateLineTotal(item),
            quantity = item.quantity
        )
}
