package remote

import kotlinx.coroutines.flow.Flow
import orders.tracking.DriverLocation
import ordermodel.OrderStatusInfo

/** The courier's live location while an order is on its way; null when the order's status has none to follow. */
interface DriverLocationRepository {
    fun observeStatus(statusInfo: OrderStatusInfo): Flow<DriverLocation>?

    fun updateStatus(statusInfo: OrderStatusInfo)

    fun unsubscribe()
}
