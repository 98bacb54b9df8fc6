package productdetails

import app.basket.DisplayItem
import events.ConsumableEvent
import events.ViewEvent

/** Opens the product's full description (its allergens and ingredients) from the product details rows. */
class ProductDetailsNavigationDelegate {
    fun navigate(items: List<DisplayItem>?): ConsumableEvent<ViewEvent>? =
        items?.filterIsInstance<DisplayItem.ProductDetailsModels.DietaryInfoModel>()?.firstOrNull()?.let {
            ConsumableEvent(ViewEvent.Screen.ProductDetailsDescription(it.displayProductInfo))
        }
}
