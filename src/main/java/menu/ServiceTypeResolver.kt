/*
 * Picks the menu's service type hint from the launch state and the cached basket in fixed
 * priority: a dine-in launch first, then the basket when it belongs to the same restaurant, then
 * the launch's own type.
 */
package menu

import app.basket.mapper.ServiceTypeHintMapper
import app.menu.config.MenuLaunchState
import basket.ServiceTypeHint
import basketdata.BasketCache

internal class ServiceTypeResolver(
    private val basketCache: BasketCache,
    private val serviceTypeHintMapper: ServiceTypeHintMapper,
    private val menuActivityIntentDataProvider: MenuLaunchState
) {

    private fun isDineInIntent(): Boolean =
        menuActivityIntentDataProvider.serviceType?.let {
            serviceTypeHintMapper.toRequiredServiceType(it)
        } == ServiceTypeHint.REQUIRE_DINE_IN

    /**
     * A dine-in type on the basket is not carried over and becomes PREFER_DELIVERY.
     */
    private fun adjustServiceTypeForBasket(): ServiceTypeHint {
        val serviceType = serviceTypeHintMapper.findServiceTypeHint(basketCache.basket.serviceType)
        return if (serviceType == ServiceTypeHint.REQUIRE_DINE_IN) {
            ServiceTypeHint.PREFER_DELIVERY
        } else {
            serviceType
        }
    }

    /**
     * Restaurant names are compared without regard to case.
     */
    private fun isSameRestaurant(): Boolean =
        basketCache.basket.restaurantSeoName.equals(
            menuActivityIntentDataProvider.restaurantSeoName,
            ignoreCase = true
        )

    fun getServiceType(): ServiceTypeHint {
        return when {
            isDineInIntent() -> ServiceTypeHint.REQUIRE_DINE_IN
            isSameRestaurant() -> adjustServiceTypeForBasket()
            else -> menuActivityIntentDataProvider.serviceType?.let {
                serviceTypeHintMapper.toRequiredServiceType(it)
            } ?: ServiceTypeHint.PREFER_DELIVERY
        }
    }
}
