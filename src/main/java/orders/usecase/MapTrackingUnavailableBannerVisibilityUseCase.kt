/*
 * Decides whether the banner for unavailable live tracking is shown for an order. It combines
 * order fields, the nearly-there minute limit, the updated-banner feature flag and the
 * delivery-only result of MapVisibilityUseCase. A failed delivery, delivery-map or map-visibility
 * check hides the banner before tracking settings are considered.
 */
package orders.usecase

import eta.EtaNearlyThereLimitFeature
import app.orders.mapbanner.OrdersUpdatedMapBannerFeature
import ordermodel.Order
import orderstatus.OrderStatus

// Visibility of the map banner displayed when live tracking is not available.
class MapTrackingUnavailableBannerVisibilityUseCase(
    private val mapVisibilityUseCase: MapVisibilityUseCase,
    private val etaNearlyThereLimitFeature: EtaNearlyThereLimitFeature,
    private val updatedMapBannerFeature: OrdersUpdatedMapBannerFeature,
) {
    suspend operator fun invoke(order: Order, minutesTillDueDate: Long): Boolean {
        val status = order.orderStatus.status
        val isDelivery = order.fulfilment.isDeliveryService
        val isDeliveryMap = order.fulfilment.isDeliveryMap
        val hasTrackingEnabled = order.menu.settings.tracking.isEnabled
        val nearlyThereThreshold = etaNearlyThereLimitFeature.getLimitMinutes()
        // The comparison is strict: with a 10-minute limit, 9 minutes left counts as nearly there
        // but 10 does not, and negative values for overdue orders also count.
        val isNearlyThere = minutesTillDueDate < nearlyThereThreshold
        val isOnItsWayOrArrived = status in listOf(
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER,
        )
        val isDriverAssigned = status in listOf(
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
        )
        val isMapVisible = mapVisibilityUseCase(order, isOnlyForDelivery = true)
        return when {
            // banner should be hidden
            !isDelivery -> false
            !isDeliveryMap -> false
            !isMapVisible -> false
            // With menu tracking enabled, the banner appears only while the driver is assigned or
            // at the restaurant, and only if the updated banner feature is on.
            hasTrackingEnabled -> isDriverAssigned && updatedMapBannerFeature.isFeatureEnabledSafe()
            else -> {
                // Without tracking, any one of the feature flag, a driver on the way or at the
                // customer, or being nearly there is enough to show the banner.
                updatedMapBannerFeature.isFeatureEnabledSafe() || isOnItsWayOrArrived || isNearlyThere
            }
        }
    }
}
