/*
 * Checks whether a menu, or a restaurantSeoName, menu group and service type triple, agrees with
 * the basket held in the cache. Both public checks share one private comparison, and the basket is
 * read from the cache again on every call, so results follow the cache's current basket.
 */
package app.menu.viewmodel

import app.basket.mapper.ServiceTypeParser
import basket.DomainMenu
import basket.ServiceType2
import basketstate.BasketCache

/**
 * Compares basket values with values from other objects
 */
class BasketMatcher(
    private val basketCache: BasketCache,
    private val serviceTypeMapper: ServiceTypeParser
) {
    /**
     * Checks if a [DomainMenu] matches values in the basket
     */
    fun matchesDomainMenu(domainMenu: DomainMenu): Boolean = with(domainMenu) {
        matchesBasket(restaurantSeoName, menuGroupId, serviceType)
    }

    /**
     * Checks if values match values in the basket
     */
    fun matches(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: ServiceType2
    ): Boolean {
        return matchesBasket(
            restaurantSeoName,
            menuGroupId,
            serviceType
        )
    }

    fun basketRestaurantName(): String = basketCache.basket.restaurantName

    fun basketMenuGroupId(): String = basketCache.basket.menuGroupId

    private fun matchesBasket(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: ServiceType2
    ): Boolean {
        val basket = basketCache.basket
        // A basket without a service type never matches, and parsing runs only when one is
        // present.
        if (basket.serviceType == null) return false
        val basketServiceType = serviceTypeMapper.parseServiceType(basket.serviceType)
        // Restaurant names match case-insensitively, so "Pizza-House" equals "pizza-house"; menu
        // group ids and parsed service types must be exactly equal.
        return basket.restaurantSeoName.equals(restaurantSeoName, ignoreCase = true) &&
                basket.selectedMenuGroupId == menuGroupId &&
                basketServiceType == serviceType
    }
}
