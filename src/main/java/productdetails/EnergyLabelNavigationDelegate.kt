package productdetails

import app.basket.DisplayItem
import events.ConsumableEvent
import events.ViewEvent

/** Opens the energy label's details (its large label) from the product details' header. */
class EnergyLabelNavigationDelegate {
    fun navigate(items: List<DisplayItem>?): ConsumableEvent<ViewEvent>? =
        items?.filterIsInstance<DisplayItem.ProductDetailsModels.EnergyProductSheetModel>()?.firstOrNull()?.let {
            ConsumableEvent(ViewEvent.Screen.EnergyProductSheet(it.itemId))
        }
}
