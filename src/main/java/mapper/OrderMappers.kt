/*
 * Turns order status and route responses into domain models. The status string is resolved through
 * Order.stateOf, and the waypoints keep the order they arrive in.
 */
package mapper

import com.renvalio.ordersapi.data.remote.service.OrderRouteResponse
import com.renvalio.ordersapi.data.remote.service.OrderStatusResponse
import ordermodel.Order
import ordermodel.OrderRoute
import ordermodel.OrderStatus

class StatusMapper {
    /**
     * updatedAt is copied unchanged.
     */
    fun map(response: OrderStatusResponse): OrderStatus =
        OrderStatus(response.orderId, Order.stateOf(response.status), response.updatedAt)
}

class RouteMapper {
    fun map(response: OrderRouteResponse): OrderRoute =
        OrderRoute(response.orderId, response.waypoints.map { OrderRoute.Waypoint(it.latitude, it.longitude) })
}
