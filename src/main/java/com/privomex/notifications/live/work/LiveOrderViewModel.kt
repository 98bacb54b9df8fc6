/*
 * Tracks one order for its live notification. status maps the latest order through
 * notificationMapper, starting from the order passed to the constructor. start checks that order,
 * then collects the repository's updates on the io dispatcher, storing each one in state and
 * checking it too. The check sends Completed for a delivered order and Cancelled for a cancelled
 * one through actions.
 */
package com.privomex.notifications.live.work

import auth2.AuthRepository
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import connectivity.ConnectivityObserver
import courierchat.CourierChatFeature
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import livenotification.LiveNotification
import livenotification.LiveNotificationEvent
import notificationlogging.LiveOrderNotificationLogger
import notificationmapping.NotificationMapper
import ordermodel.Order
import orderrepository.CourierChatEventRepository
import orderrepository.OrderNotificationRepository
import orderrepository.OrdersRepository

/**
 * Follows one order for its live notification: the notification of each status it reaches, and
 * the event that ends the notification once the order is delivered or cancelled.
 */
internal class LiveOrderViewModel(
    private val orderId: String,
    private val coroutineScope: CoroutineScope,
    order: Order,
    private val dispatchers: CoroutineDispatchers,
    authRepository: AuthRepository,
    liveOrderNotificationLogger: LiveOrderNotificationLogger,
    ordersRepository: OrdersRepository,
    private val orderNotificationRepository: OrderNotificationRepository,
    courierChatEventRepository: CourierChatEventRepository,
    courierChatFeature: CourierChatFeature,
    notificationMapper: NotificationMapper,
    connectivityObserver: ConnectivityObserver,
    timeProvider: TimeProvider,
) {
    private val state = MutableStateFlow(order)

    /**
     * Sharing starts eagerly at construction, and the initial value is mapped directly, so status
     * has a notification before any collector arrives.
     */
    val status: StateFlow<LiveNotification> =
        state.map(notificationMapper::map).stateIn(coroutineScope, SharingStarted.Eagerly, notificationMapper.map(order))

    private val events = Channel<LiveNotificationEvent>(Channel.BUFFERED)

    val actions: Flow<LiveNotificationEvent> = events.receiveAsFlow()

    /**
     * The initial order is checked first, so an order that is already delivered or cancelled ends
     * its notification without waiting for an update; each call launches another collector.
     */
    fun start() {
        end(state.value)
        coroutineScope.launch(dispatchers.io) {
            orderNotificationRepository.orderUpdates(orderId).collect { order ->
                state.value = order
                end(order)
            }
        }
    }

    /**
     * trySend does not suspend, so the check can run inside collect; an event is dropped if the
     * buffer is full.
     */
    private fun end(order: Order) {
        when (order.state) {
            Order.State.DELIVERED -> events.trySend(LiveNotificationEvent.Completed)
            Order.State.CANCELLED -> events.trySend(LiveNotificationEvent.Cancelled)
            else -> Unit
        }
    }
}
