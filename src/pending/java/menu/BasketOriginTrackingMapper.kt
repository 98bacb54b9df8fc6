package menu

import menu.analytics.BasketActionOriginTracking
import menu.analytics.BasketActionOriginTracking.ItemSelectorTracking
import menu.analytics.BasketActionOriginTracking.ProductDetailsItem

/**
 * Marks tracking as coming from a product details item: with the flag set, a ProductDetailsItem is
 * copied with isProductDetailsOpened true and an ItemSelectorTracking with isSelectorVisible true;
 * anything else, or a false flag, is returned unchanged.
 */
internal class BasketOriginTrackingMapper {

    fun mapTrackingForProductDetails(
        isProductDetailsItem: Boolean,
        basketActionOriginTracking: BasketActionOriginTracking
    ): BasketActionOriginTracking {
        return when {
            isProductDetailsItem && basketActionOriginTracking is ProductDetailsItem ->
                basketActionOriginTracking.copy(isProductDetailsOpened = true)

            isProductDetailsItem && basketActionOriginTracking is ItemSelectorTracking ->
                basketActionOriginTracking.copy(isSelectorVisible = true)

            else -> basketActionOriginTracking
        }
    }
}
