package usecase

import either.Either
import ordermodel.Order
import repository.OrdersRepository

/**
 * Whether the server already has a route for the order (a route message sent before the page opened):
 * the order's route is read, and a route with waypoints counts.
 */
class HasRouteMessageOnNotificationHistoryUseCase(private val ordersRepository: OrdersRepository) {
    suspend fun check(order: Order, onCheckComplete: (Boolean) -> Unit, onCheckError: () -> Unit) {
        when (val route = ordersRepository.fetchOrderRoute(order.id)) {
            is Either.Left -> onCheckError()
            is Either.Right -> onCheckComplete(route.value.waypoints.isNotEmpty())
        }
    }
}
