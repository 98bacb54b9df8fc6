/*
 * A suspending contract that returns either a Route for the given origin, destination and
 * waypoints, or an OrderErrorCode.
 */
package app.tracking.api

import order.OrderErrorCode
import result.Either
import routing.Route

interface RouteRepository {
    suspend fun getRoute(origin: String, destination: String, waypoints: String): Either<OrderErrorCode, Route>
}
