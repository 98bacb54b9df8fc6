package mappers

import basket.BasketDeals
import basket.BasketItem
import basketupdate.DealGroupUpdate
import basketupdate.DealUpdate
import basketupdate.ModifierGroupUpdate
import basketupdate.ModifierUpdate
import basketupdate.ProductUpdate

/** Turns a basket change's item into the product line the basket service takes. */
class UpdateProductMapper {
    fun map(item: BasketItem): ProductUpdate = ProductUpdate(
        productId = item.id,
        quantity = item.quantity,
        modifierGroups = item.modifierGroups.map { group ->
            ModifierGroupUpdate(group.id, group.modifiers.map { ModifierUpdate(it.id, it.quantity) })
        },
        customerNotes = item.customerNotes,
    )
}

/** Turns a basket change's deal into the deal the basket service takes. */
class UpdateDealMapper(private val productMapper: UpdateProductMapper) {
    fun map(deals: BasketDeals): DealUpdate = DealUpdate(
        dealId = deals.id,
        quantity = deals.quantity,
        dealGroups = deals.dealGroups.map { group -> DealGroupUpdate(group.id, group.variations.map(productMapper::map)) },
        customerNotes = deals.customerNotes,
    )
}
