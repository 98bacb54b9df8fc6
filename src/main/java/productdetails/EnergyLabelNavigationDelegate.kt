package productdetails

import app.basket.DisplayItem
import events.ConsumableEvent
import events.ViewEvent

/** Opens the energy label's document from the product details rows. */
class EnergyLabelNavigationDelegate {
    fun navigate(items: List<DisplayItem>?): ConsumableEvent<ViewEvent>? =
        items?.filterIsInstance<DisplayItem.ProductDetailsModels.EnergyProductSheetModel>()?.firstOrNull()?.let {
            ConsumableEvent(ViewEvent.Screen.EnergyLabelPdf(it.labelUrl))
        }
}
