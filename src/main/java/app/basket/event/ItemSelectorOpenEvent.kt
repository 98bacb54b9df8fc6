/*
 * Bundles product identity, selectable variations, price, starting quantity, behaviour flags,
 * origin tracking and a quantity restriction into one AppEvent.
 */
package app.basket.event

import app.basket.DisplayItemSelectorVariation
import app.basket.Restriction2
import menu.analytics.BasketActionOriginTracking

/**
 * Nothing here checks the values: startQuantity may be any Int and variations may be empty, and
 * data class equality compares the variations list element by element.
 */
data class ItemSelectorOpenEvent(
    val productId: String,
    val productName: String,
    val variations: List<DisplayItemSelectorVariation>,
    val price: Double,
    val startQuantity: Int,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val isEditing: Boolean,
    val hasDishImage: Boolean,
    val basketActionOriginTracking: BasketActionOriginTracking,
    val quantityRestrictionState: Restriction2,
    val isProductDetailsItem: Boolean
) : AppEvent()
