/*
 * Assembles a MenuCategoryData record that describes the selected menu category and its
 * restaurant. Counts, index, cuisines and restaurant name come from the DisplayMenu, while the
 * category name and restaurant id come from the DomainMenu. The basket total and the availability
 * label placed in eta come from the MenuUtils helpers.
 */
package menu.basket.checks

import basket.DomainCategory
import basket.DomainMenu
import app.basket.DisplayMenu
import checkout.Basket
import menu.MenuPositionUtils
import tracking.MenuCategoryData

class DisplayMenuMapper {
    fun toDisplayMenu(
        selectedCategoryId: String,
        displayMenu: DisplayMenu,
        domainMenu: DomainMenu,
        basket: Basket?
    ): MenuCategoryData {
        return MenuCategoryData(
            id = selectedCategoryId,
            name = resolveCategoryName(selectedCategoryId, domainMenu.categories),
            numberOfCategories = displayMenu.categories.size,
            currentCategoryIndex = MenuPositionUtils.getCategoryIndex(displayMenu, selectedCategoryId),
            cuisineString = displayMenu.cuisines,
            restaurantName = displayMenu.restaurantName,
            restaurantRating = displayMenu.override?.ratingAverage ?: 0.0,
            restaurantRatingNum = displayMenu.override?.ratingCount ?: 0L,
            eta = menuAvailabilityLabel(domainMenu, displayMenu.override?.tempOffline),
            deliveryFee = displayMenu.override?.deliveryInfo?.fees?.deliveryFee ?: 0.0,
            minOrderValueForFreeDelivery = displayMenu.override?.deliveryInfo?.fees?.feeTiers?.firstOrNull() ?: 0.0,
            basketTotal = basketTotal(basket),
            restaurantId = domainMenu.restaurantId,
            omsRootRestaurantId = domainMenu.restaurantId,
            fulfillmentType = displayMenu.serviceInfo.fulfilmentType.name,
            numOfItems = displayMenu.items.size
        )
    }

    private fun resolveCategoryName(
        selectedCategoryId: String,
        categories: List<DomainCategory>
    ): String {
        // The two fixed ids map to set labels without any lookup. Any other id is matched against
        // the domain categories and gives "unknown" when no category has it.
        return when (selectedCategoryId) {
            "menu-popular" -> "highlights"
            "menu-reorder" -> "order again"
            else -> categories.firstOrNull { it.id == selectedCategoryId }?.name ?: "unknown"
        }
    }
}
