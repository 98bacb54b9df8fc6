/*
 * Turns an item's energy label URL into a product-sheet row keyed by the item id and a fixed row
 * stable id.
 */
package productdetails

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItem.ProductDetailsModels.EnergyProductSheetModel as EnergyProductSheet
import com.renvalio.menu.model.mapper.MenuRowType

class EnergyProductSheetMapper {
    fun map(item: DisplayItemSelectorItem): EnergyProductSheet? {
        // A missing label or a null URL both end the mapping with null.
        val energyInfo = item.displayEnergyLabel?.labelUrl ?: return null
        return EnergyProductSheet(
            item.itemId,
            energyInfo, MenuRowType.ProductDetailsEnergyProductSheet.stableId
        )

    }
}
