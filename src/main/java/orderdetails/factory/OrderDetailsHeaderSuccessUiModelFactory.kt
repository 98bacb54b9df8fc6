/*
 * Turns typed order-tracking updates into a header model, or returns null when an update changes
 * nothing. Each call first runs applyUpdate. That step keeps the last order status, every driver
 * location seen and the current driver location status in fields, then the order and this stored
 * state go to three factories. Location status changes are throttled by a flag that only a
 * coroutine launched through the caller's executeAsync clears, after a delay.
 */
package orderdetails.factory

import dispatchers.CoroutineDispatchers
import ordermodel.DriverLocationStatus
import ordermodel.Order
import ordermodel.OrderRoute
import orderstatus.OrderStatus
import orders.tracking.DriverLocation
import app.review.ui.InformativeBottomSheetUiModel
import app.review.ui.OrderUpdateType
import app.review.ui.TrackingHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OrderDetailsHeaderSuccessUiModelFactory(
    private val orderStatusUiModelFactory: OrderStatusUiModelFactory,
    private val illustrationMapUiModelFactory: OrderStatusIllustrationMapUiModelFactory,
    private val stackedNotificationsUiModelFactory: OrderStackedNotificationsUiModelFactory,
    private val coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * Every accepted location, in arrival order; used to drop repeats by id and to give the map
     * the newest one.
     */
    private val driverLocations = mutableListOf<DriverLocation?>()
    private var currentOrderStatus: OrderStatus? = null
    /**
     * Status the map and notifications are built from; null until a status is first stored, and
     * passed on as Unknown meanwhile.
     */
    private var locationStatus: DriverLocationStatus? = null
    /**
     * Set while a status change is inside its hold-off window; cleared from the io dispatcher,
     * hence volatile.
     */
    @Volatile
    private var isLocationUpdateInProgress = false

    /**
     * Returns null, so no new header is built, whenever applyUpdate rejects the update.
     */
    suspend fun makeHeaderModel(
        updateType: OrderUpdateType,
        order: Order,
        minutesTillDueDate: Long,
        route: OrderRoute?,
        hasRouteAvailable: Boolean?,
        driverLocation: DriverLocation?,
        locationStatus: DriverLocationStatus?,
        executeAsync: (suspend () -> Unit) -> Unit,
        subStatusAction: (InformativeBottomSheetUiModel.Type) -> Unit,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit
    ) = applyUpdate(updateType, order.orderStatus.status, driverLocation, locationStatus, executeAsync)?.let {
        TrackingHandler(
            orderStatusUiModelFactory.make(
                updateType,
                order,
                minutesTillDueDate,
                route,
                subStatusAction,
                deliveryCodeAction,
                qrCodeAction
            ),
            illustrationMapUiModelFactory.make(
                updateType,
                order,
                route,
                hasRouteAvailable,
                minutesTillDueDate,
                this.locationStatus ?: DriverLocationStatus.Unknown,
                driverLocations.lastOrNull()
            ),
            stackedNotificationsUiModelFactory.make(updateType, order, minutesTillDueDate, this.locationStatus ?: DriverLocationStatus.Unknown)
        )
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    private fun applyUpdate(
        updateType: OrderUpdateType,
        orderStatus: OrderStatus,
        driverLocation: DriverLocation?,
        locationStatus: DriverLocationStatus?,
        executeAsync: (suspend () -> Unit) -> Unit,
    ): Unit? {
        when (updateType) {
            OrderUpdateType.ORDER, OrderUpdateType.ORDER_ROUTE -> currentOrderStatus = orderStatus
            OrderUpdateType.ORDER_STATUS -> {
                if (currentOrderStatus == orderStatus) return null
                currentOrderStatus = orderStatus
            }
            OrderUpdateType.DRIVER_LOCATION -> {
                // Matches by id; a null location matches a stored null entry, so it is added at
                // most once.
                if (driverLocations.firstOrNull { it?.id == driverLocation?.id } != null) return null
                driverLocations.add(driverLocation)
                // Each new location resets the status to Unknown and holds status changes off for
                // 5000 ms; if a hold-off is already running, this call is ignored. Example: with
                // Arrived stored, location id 7 arrives, the status becomes Unknown, and an
                // Arrived status received 2 s later is dropped.
                setCurrentLocationStatus(DriverLocationStatus.Unknown, 5000L, executeAsync)
            }
            // Dropped when unchanged or while a hold-off runs; a status that gets through starts a
            // zero-length hold-off.
            OrderUpdateType.DRIVER_LOCATION_STATUS -> if (this.locationStatus == locationStatus ||
                setCurrentLocationStatus(locationStatus, 0, executeAsync) == null
            ) {
                return null
            }
            else -> Unit
        }
        return Unit
    }

    /**
     * Returns Unit when the change is taken and null while a hold-off runs, but with no stored
     * status the change is always taken.
     */
    private fun setCurrentLocationStatus(
        driverLocationStatus: DriverLocationStatus?,
        delayTime: Long,
        executeAsync: (suspend () -> Unit) -> Unit
    ) = if (!isLocationUpdateInProgress || locationStatus == null) {
        isLocationUpdateInProgress = true

        // Unknown is only stored once some status has already been recorded
        if (driverLocationStatus != DriverLocationStatus.Unknown || locationStatus != null) {
            locationStatus = driverLocationStatus
        }

        executeAsync {
            withContext(coroutineDispatchers.io) {
                // The flag stays set at least until this coroutine runs, even with a zero delay.
                delay(delayTime)
                isLocationUpdateInProgress = false
            }
        }
    } else {
        null
    }
}
