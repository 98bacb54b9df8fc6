/*
 * Chooses the tracking visual for an order: a static collection map image, a map model, or a
 * status animation. make tests quick collect first, then map visibility. When the map may show,
 * attemptShowingMap builds it and falls back to a placeholder animation if mobile services, the
 * feature flag or the map factory say no. When the map is hidden, makeIllustration picks an
 * animation from the status and the grocery flag. A delayed status is swapped for an earlier one
 * from the history, and the edited order goes through make again, so every check is repeated for
 * it.
 */
package orderdetails.factory

import orders.tracking.DriverLocation
import services.MobileServicesChecker
import app.featureflags.CheckoutFeatureKey
import app.review.ui.OrderTrackingUiModel
import app.review.ui.OrderTrackingUiModel.OrderStaticImageUiModel
import app.review.ui.OrderTrackingUiModel.OrderStatusIllustrationUiModel
import app.review.ui.OrderUpdateType
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import ordermodel.Order
import ordermodel.DriverLocationStatus as OrderLocationStatus
import ordermodel.OrderRoute
import orders.usecase.IsQuickCollectStaticImageUseCase
import orders.usecase.MapVisibilityUseCase
import orderstatus.OrderStatus

class OrderStatusIllustrationMapUiModelFactory(
    private val mobileServicesChecker: MobileServicesChecker,
    private val mapVisibilityUseCase: MapVisibilityUseCase,
    private val isQuickCollectStaticImageUseCase: IsQuickCollectStaticImageUseCase,
    private val welvaVexUiModelFactory: WelvaVexUiModelFactory,
    private val featureFlagManager: FeatureFlagManager,
) {
    /**
     * Branch order matters: quick collect wins even over a visible map. The tracking check only
     * splits the visible-map case, giving a delivered placeholder when tracking is inactive and a
     * delivering one when it is active.
     */
    suspend fun make(
        updateType: OrderUpdateType,
        order: Order,
        route: OrderRoute?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: OrderLocationStatus,
        driverLocation: DriverLocation?,
    ): OrderTrackingUiModel? {
        val isGrocery = order.isGroceryStorefront
        // Read once so the second and third branches agree on visibility.
        val isMapVisible = mapVisibilityUseCase(order)
        return if (isQuickCollectStaticImageUseCase(order)) {
            OrderStaticImageUiModel(order.collectionStaticMapUrl)
        } else if (isMapVisible && !order.orderStatus.isTrackingActive) {
            attemptShowingMap(
                updateType = updateType,
                order = order,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                minutesTillDueDate = minutesTillDueDate,
                locationStatus = locationStatus,
                driverLocation = driverLocation,
                OrderStatusIllustrationUiModel(ORDER_DELIVERED_ANIMATION, ORDER_DELIVERED_ACCESSIBILITY)
            )
        } else if (!isMapVisible) {
            // The lambda is called only for DUE_DATE_DELAYED; for every other status it never
            // runs, and statuses that are not listed give null.
            makeIllustration(order.orderStatus.status, isGrocery) {
                makeWithUpdatedStatus(
                    updateType = updateType,
                    order = order,
                    route = route,
                    hasRouteAvailable = hasRouteAvailable,
                    minutesTillDueDate =minutesTillDueDate,
                    locationStatus = locationStatus,
                    driverLocation = driverLocation,
                )
            }
        } else {
            // Tracking is active, so the delivering animation, with no accessibility text, is the
            // fallback.
            attemptShowingMap(
                updateType = updateType,
                order = order,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                minutesTillDueDate = minutesTillDueDate,
                locationStatus = locationStatus,
                driverLocation = driverLocation,
                OrderStatusIllustrationUiModel(ORDER_DELIVERING_ANIMATION)
            )
        }
    }

    // builds the model again with the latest earlier non-delayed status of the history as the current status
    private suspend fun makeWithUpdatedStatus(
        updateType: OrderUpdateType,
        order: Order,
        route: OrderRoute?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: OrderLocationStatus,
        driverLocation: DriverLocation?,
    ): OrderTrackingUiModel? {
        // Earlier delays are skipped, so a twice-delayed order shows the status before them.
        val previousStatus = order.orderStatus.statusHistory.drop(1)
            .firstOrNull { it.status != OrderStatus.DUE_DATE_DELAYED }?.status ?: return null
        // This recursion stops because the substituted status is never DUE_DATE_DELAYED, so
        // makeIllustration will not call back. For example, a history of DUE_DATE_DELAYED,
        // DUE_DATE_DELAYED, ACCEPTED yields ACCEPTED, which for a non-grocery order with the map
        // hidden gives the confirmed animation. Only the status changes; statusHistory stays as it
        // was.
        return make(
            updateType = updateType,
            order = order.copy(
                orderStatus = order.orderStatus.copy(
                    status = previousStatus
                )
            ),
            route = route,
            hasRouteAvailable = hasRouteAvailable,
            minutesTillDueDate = minutesTillDueDate,
            locationStatus = locationStatus,
            driverLocation = driverLocation,
        )
    }

    /**
     * Never returns null: both the disabled case and a null from welvaVexUiModelFactory end in the
     * caller's placeholder.
     */
    private suspend fun attemptShowingMap(
        updateType: OrderUpdateType,
        order: Order,
        route: OrderRoute?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: OrderLocationStatus,
        driverLocation: DriverLocation?,
        placeholderIllustration: OrderStatusIllustrationUiModel
    ): OrderTrackingUiModel {
        // the map needs mobile services and the compose map feature flag
        return if (!mobileServicesChecker.isAvailable() || !featureFlagManager.isEnabled(CheckoutFeatureKey.ORDERS_COMPOSE_MAP_VISIBLE)) {
            placeholderIllustration
        } else {
            welvaVexUiModelFactory.make(
                updateType = updateType,
                order = order,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                minutesTillDueDate = minutesTillDueDate,
                locationStatus = locationStatus,
                driverLocation = driverLocation,
            ) ?: placeholderIllustration
        }
    }

    /**
     * The delayed case is handed to ignoreDueDateDelayed, which holds the order and route
     * arguments that this method does not take.
     */
    private suspend fun makeIllustration(
        orderStatus: OrderStatus,
        isGrocery: Boolean,
        ignoreDueDateDelayed: suspend () -> OrderTrackingUiModel?,
    ): OrderTrackingUiModel? {
        return when (orderStatus) {
            // Grocery orders show the grocery preparing animation from acceptance on, including a
            // due date change and driver assignment.
            OrderStatus.ACCEPTED, OrderStatus.DUE_DATE_CHANGED, OrderStatus.ASSIGNING_DRIVER -> {
                if (isGrocery) {
                    OrderStatusIllustrationUiModel(ORDER_PREPARING_GROCERY_ANIMATION)
                } else {
                    OrderStatusIllustrationUiModel(
                        ORDER_CONFIRMED_ANIMATION,
                        ORDER_CONFIRMED_ACCESSIBILITY
                    )
                }
            }
            // Pre-order, payment and processing statuses show the confirmed animation whatever the
            // storefront.
            OrderStatus.PRE_ORDER_PENDING, OrderStatus.AWAITING_PAYMENT, OrderStatus.PROCESSING -> {
                OrderStatusIllustrationUiModel(
                    ORDER_CONFIRMED_ANIMATION,
                    ORDER_CONFIRMED_ACCESSIBILITY
                )
            }
            // Once a driver is assigned, non-grocery orders move from the confirmed animation to
            // the food preparing one.
            OrderStatus.DRIVER_ASSIGNED, OrderStatus.DRIVER_AT_RESTAURANT -> {
                if (isGrocery) {
                    OrderStatusIllustrationUiModel(ORDER_PREPARING_GROCERY_ANIMATION)
                } else {
                    OrderStatusIllustrationUiModel(
                        ORDER_PREPARING_FOOD_ANIMATION
                    )
                }
            }
            // All three completion statuses share the delivered animation with its accessibility
            // text.
            OrderStatus.DELIVERED, OrderStatus.ASSUMED_COMPLETED, OrderStatus.COMPLETED -> {
                OrderStatusIllustrationUiModel(
                    ORDER_DELIVERED_ANIMATION,
                    ORDER_DELIVERED_ACCESSIBILITY,
                )
            }
            // Only the cancelled animation sets isOrderCancelled explicitly.
            OrderStatus.DECLINED, OrderStatus.CANCELED -> {
                OrderStatusIllustrationUiModel(
                    ORDER_CANCELLED_ANIMATION,
                    isOrderCancelled = true,
                )
            }
            // Shows what the latest earlier history entry that is not delayed would show; with
            // none, the result is null. make re-runs the quick-collect and map checks for the
            // substituted order.
            OrderStatus.DUE_DATE_DELAYED -> ignoreDueDateDelayed()
            else -> null
        }
    }

    /**
     * The animation values are asset paths, and the two accessibility strings go only with the
     * confirmed and delivered animations.
     */
    companion object {
        private const val ORDER_CONFIRMED_ANIMATION = "animation/order_confirmed.lottie"
        private const val ORDER_CANCELLED_ANIMATION = "animation/order_cancelled.lottie"
        private const val ORDER_DELIVERING_ANIMATION = "animation/order_delivering.lottie"
        private const val ORDER_DELIVERED_ANIMATION = "animation/order_delivered.lottie"
        private const val ORDER_PREPARING_FOOD_ANIMATION = "animation/order_preparing_food.lottie"
        private const val ORDER_PREPARING_GROCERY_ANIMATION =
            "animation/order_preparing_grocery.lottie"
        private const val ORDER_CONFIRMED_ACCESSIBILITY = "Start of loop animation"
        private const val ORDER_DELIVERED_ACCESSIBILITY = "Start of looping animation"
    }
}
