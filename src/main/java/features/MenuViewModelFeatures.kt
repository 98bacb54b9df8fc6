package features

import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.Feature

/**
 * The menu view model's feature checks: whether a category opens its own screen, whether the
 * group order's basket is shown on the menu, and whether a drone partner delivers for the menu's
 * restaurant. Each check asks its feature when called.
 */
class MenuViewModelFeatures(
    private val categoryScreenFeature: Feature,
    private val valviVanBasketFeature: Feature,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerFeature,
) {
    suspend fun isCategoryScreenEnabled(): Boolean = categoryScreenFeature.isFeatureEnabledSafe()

    suspend fun isValviVanBasketEnabled(): Boolean = valviVanBasketFeature.isFeatureEnabledSafe()

    suspend fun isDroneDelivery(restaurantSeoName: String): Boolean = droneDeliveryPartnerFeature.isEnabledForRestaurant(restaurantSeoName)
}
