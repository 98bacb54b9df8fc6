/*
 * Decides whether the order map is shown, using fulfilment type, order status, the hidden-status
 * check in OrderStatusUtils and the always-display-map feature flag. Callers set isOnlyForDelivery
 * to exclude orders that are not delivery-service orders.
 */
package orders.usecase

import features.AlwaysDisplayMapFeature
import fulfilment.FulfilmentType
import ordermodel.Order
import orderstatus.OrderStatus
import utils.OrderStatusUtils

//VISIBILITY OF MAP FEATURE
// Visibility of the map showing route and tracking
class MapVisibilityUseCase(
    private val orderStatusUtils: OrderStatusUtils,
    private val alwaysDisplayMapFeature: AlwaysDisplayMapFeature,
) {
    suspend operator fun invoke(
        order: Order,
        isOnlyForDelivery: Boolean = false,
    ): Boolean {
        val status = order.orderStatus.status
        val isDelivery = order.fulfilment.isDeliveryService
        val isCollection = order.fulfilment.type == FulfilmentType.COLLECTION
        val isOnItsWayOrArrived = status == OrderStatus.ON_ITS_WAY
                || status == OrderStatus.DRIVER_AT_CUSTOMER
                || status == OrderStatus.ORDER_READY
        val isProcessing = status == OrderStatus.PROCESSING
                || status == OrderStatus.ACCEPTED
                || status == OrderStatus.ORDER_READY
                || status == OrderStatus.ASSUMED_COMPLETED

        return when {
            // This branch is checked first, so collection orders in a processing status, including
            // ORDER_READY, show the map even when the next branch would hide it.
            isCollection && isProcessing -> true
            // Because && binds tighter than ||, this hides the map either for a non-delivery order
            // when isOnlyForDelivery is set, or for any hidden status.
            !isDelivery && isOnlyForDelivery || orderStatusUtils.isHiddenStatus(status) -> false
            // ORDER_READY is also in the on-its-way group, so a ready order that reaches this
            // branch shows the map without the feature flag.
            alwaysDisplayMapFeature.isFeatureEnabledSafe() || isOnItsWayOrArrived -> true
            else -> false
        }
    }
}
