/*
 * Turns one basket item that is being customised into a CustomizationAnalyticsInfo record.
 * toItemViewModel fills each field from the item: the price comes from the injected
 * ItemPriceCalculator, and the other fields come from private helpers that read the item's
 * variations, deal groups and modifier groups. No state is kept between calls.
 */
package menu.basket.checks

import app.basket.DealVariation2 as DealVariation
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.isSelected
import app.basket.isVisible
import app.basket.event.CustomizationAnalyticsInfo
import com.renvalio.menu.model.mapper.ItemPriceCalculator

class BasketItemMapper(private val displayItemSelectorPriceMapper: ItemPriceCalculator) {

    fun toItemViewModel(item: DisplayItemSelectorItem): CustomizationAnalyticsInfo {
        return CustomizationAnalyticsInfo(
            itemName = item.itemId,
            itemSectionName = findFirstSectionName(item),
            itemPrice = displayItemSelectorPriceMapper.calculateLineTotal(item),
            itemPreviousOrderType = previousOrderLabel(item),
            entryPoint = item.productCustomizationStatus,
            numOfOptionsSelected = countOptions(item)
        )
    }

    private fun previousOrderLabel(item: DisplayItemSelectorItem): String =
        if (item.productCustomizationsUiModel.isEmpty()) "not available" else "previous order"

    /**
     * Takes the id of the first variation flagged as selected, or an empty string when none is.
     * This can be a different variation from the first visible one that countOptions reads.
     */
    private fun findFirstSectionName(item: DisplayItemSelectorItem): String =
        item.variations
            .firstOrNull { it.isSelected == true }
            ?.id ?: ""

    private fun countOptions(item: DisplayItemSelectorItem): Int {
        val itemVariation = item.variations
            .firstOrNull { it.isVisible() == true }
            ?: return 0
        // Adds four things: the visible variation's modifier groups that have a selection, a fixed
        // 1, its deal groups that have any selection, and the selected modifier groups inside each
        // selected variation of those deal groups. For example, 2 + 1 + 1 + 3 gives 7. With no
        // visible variation the result is 0.
        return itemVariation.countSelectedModifierGroups() +
                1 +
                itemVariation.countSelectedDealModifierGroups() +
                itemVariation.sumOfSelectedOptionsForDealVariations()
    }

    private fun DisplayItemSelectorVariation.sumOfSelectedOptionsForDealVariations(): Int =
        dealGroups
            .filter { it.selectedCount > 0 }
            .flatMap { it.variations }
            .filter { it.isSelected() }
            .map { it.countSelectedModifierGroups() }
            .sum()

    private fun DisplayItemSelectorVariation.countSelectedDealModifierGroups(): Int =
        dealGroups.count { it.selectedCount > 0 }

    private fun DisplayItemSelectorVariation.countSelectedModifierGroups(): Int =
        modifierGroups.count { it.selectedCount > 0 }

    private fun DealVariation.countSelectedModifierGroups(): Int =
        modifierGroups.count { it.selectedCount > 0 }
}
