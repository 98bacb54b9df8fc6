package app.basket.mapper

import app.basket.DealGroup
import app.basket.DealVariation2
import app.basket.DisplayBasketItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.MenuItem2
import app.basket.isVisible
import basket.BasketChanges
import basket.BasketDealGroup
import basket.BasketDeals
import basket.BasketItem
import basket.BasketModifier
import basket.BasketModifierGroup
import com.renvalio.menu.model.mapper.ItemPriceCalculator
import logging.MenuLogger
import menu.basket.checks.roundTo

/**
 * Turns basket display items, showcase items and item-selector items into BasketChanges requests,
 * choosing a Deal or an Item change for each.
 */
class MenuItemMapper(
    private val displayItemSelectorPriceMapper: ItemPriceCalculator,
    private val menuLogger: MenuLogger,
) {

    /**
     * Throws unless productIds holds exactly one id. quantityChange is quantity minus unavailable:
     * 3 ordered with 1 unavailable gives 2.
     */
    fun toMenuItem(displayItem: DisplayBasketItem) = if (displayItem.isDeal) {
        BasketChanges.Deal(
            productId = displayItem.id,
            variantId = "",
            quantity = displayItem.quantity,
            name = displayItem.name,
            price = displayItem.price,
            isComplex = displayItem.hasOptions,
            deals = BasketDeals(
                id = displayItem.id,
                quantity = displayItem.quantity,
                dealGroups = displayItem.dealSections,
                quantityChange = displayItem.cappedQuantity,
                customerNotes = displayItem.customerNotes,
            ),
        )
    } else {
        BasketChanges.Item(
            productId = displayItem.id,
            quantity = displayItem.quantity,
            name = displayItem.name,
            price = displayItem.price,
            isComplex = displayItem.hasOptions,
            variantId = "",
            item = BasketItem(
                id = displayItem.id,
                quantity = displayItem.quantity,
                modifierGroups = displayItem.productGroups,
                quantityChange = displayItem.cappedQuantity,
                customerNotes = displayItem.customerNotes,
            ),
            restriction = displayItem.quantityRestrictionState,
        )
    }

    /**
     * Returns null and logs when there are no variations. Only the first variation's id is used.
     */
    fun toProductMenuItem(productItem: MenuItem2.ShowcaseItem): BasketChanges? {
        val variationId = productItem.variations.firstOrNull()?.id
        return if (variationId == null) {
            menuLogger.log("Variations were empty")
            null
        } else {
            // The inner BasketItem is always one unit with no modifiers, while the outer change
            // carries basketQuantity.
            BasketChanges.Item(
                productId = productItem.id,
                quantity = productItem.basketQuantity,
                name = productItem.name,
                price = productItem.price,
                isComplex = productItem.isComplex,
                item = BasketItem(
                    id = variationId,
                    quantity = 1,
                    modifierGroups = listOf(),
                ),
                variantId = variationId,
                restriction = productItem.quantityRestrictionState,
            )
        }
    }

    /**
     * Only visible variations count, and single() throws unless exactly one of them is visible.
     * The line total is rounded to two decimal places.
     */
    fun toMenuItems(item: DisplayItemSelectorItem, mapIdRequired: Boolean = true): BasketChanges =
        item.variations.filter { it.isVisible() }
            .map {
                // With mapIdRequired, the id may come from the basket line rather than the
                // variation.
                val productId = if (mapIdRequired) {
                    resolveVariationId(item, it.id)
                } else {
                    it.id
                }
                // A variation with any deal group becomes a Deal; otherwise it becomes an Item
                // with modifiers.
                if (it.dealGroups.isEmpty()) {
                    BasketChanges.Item(
                        productId = productId,
                        variantId = it.id,
                        quantity = item.quantity,
                        name = item.name,
                        price = displayItemSelectorPriceMapper.calculateLineTotal(item).roundTo(2),
                        isComplex = item.isComplex,
                        item = BasketItem(
                            id = productId,
                            quantity = item.quantity,
                            modifierGroups = toModifierGroups(it.modifierGroups),
                            quantityChange = item.quantityChange,
                            customerNotes = item.customerNotes,
                        ),
                        restriction = item.quantityRestrictionState,
                    )
                } else {
                    BasketChanges.Deal(
                        productId = productId,
                        variantId = it.id,
                        quantity = item.quantity,
                        name = item.name,
                        price = displayItemSelectorPriceMapper.calculateLineTotal(item).roundTo(2),
                        isComplex = item.isComplex,
                        deals = BasketDeals(
                            id = productId,
                            quantity = item.quantity,
                            dealGroups = toDealGroups(it.dealGroups),
                            quantityChange = item.quantityChange,
                            customerNotes = item.customerNotes,
                        ),
                    )
                }
            }.single()

    /**
     * Keeps the first basket product id so the change refers to the line already in the basket.
     * The variation id is used when there is no basket id or the variation has changed.
     */
    private fun resolveVariationId(item: DisplayItemSelectorItem, variationId: String) =
        if (item.basketProductIds.isEmpty() || item.variationHasChanged) {
            variationId
        } else {
            item.basketProductIds[0]
        }

    /**
     * Zero-quantity entries are dropped at every level: groups, their variations and the
     * variations' modifiers.
     */
    private fun toDealGroups(dealGroups: List<DealGroup>) =
        dealGroups.filter { it.quantity > 0 }
            .map { BasketDealGroup(id = it.id, variations = toVariations(it.variations)) }

    /**
     * A group with quantity above zero is kept even if all its modifiers are zero, leaving an
     * empty modifier list.
     */
    private fun toModifierGroups(modifierGroups: List<DisplayModifierGroup>) = modifierGroups
        .filter { it.quantity > 0 }
        .map { BasketModifierGroup(id = it.id, modifiers = toModifiers(it.modifiers)) }

    private fun toModifiers(modifiers: List<DisplayModifier>) =
        modifiers.filter { it.quantity > 0 }.map { BasketModifier(id = it.id, quantity = it.quantity) }

    private fun toVariations(variations: List<DealVariation2>) =
        variations.filter { it.quantity > 0 }
            .map {
                BasketItem(
                    id = it.id,
                    quantity = it.quantity,
                    modifierGroups = toModifierGroups(it.modifierGroups),
                )
            }
}
