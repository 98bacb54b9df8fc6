/*
 * Exposes the paged order history as UI item models, remembers which orders were mapped, and
 * refreshes the list when a live status message arrives for one of them. The pager's flow is
 * mapped through the item factory and cached in viewModelScope. enablePubNubOrderUpdates walks the
 * given orders, or else the snapshot, and for PubNub-enabled ones collects a debounced
 * notification stream; a new STATUS message invalidates the pager. Invalidation yields new paging
 * data, which clears and refills the snapshot. The UI state factory also receives a retry callback
 * that signals through retryOrders.
 */
package com.renvalio.orders.ui.orderhistory

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import events.triggerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notifications.OrderNotificationRepository
import app.orders.paging.OrderHistoryPager
import ordermodel.Order
import ordermodel.OrderMessage
import ordermodel.OrderNotificationEvent
import orders.tracking.OrderHistoryTracking
import uifactories.OrderHistoryItemUiModelFactory
import uifactories.OrderHistoryUiModelFactory
import orderhistory.model.OrderHistoryItemUiModel
import model.OrderHistoryUiState as OrderHistoryUiModel

class OrderHistoryViewModel(
    private val orderHistoryPagingSource: OrderHistoryPager,
    private val orderNotificationRepository: OrderNotificationRepository,
    private val orderHistoryItemUiModelFactory: OrderHistoryItemUiModelFactory,
    private val orderHistoryUiModelFactory: OrderHistoryUiModelFactory,
    private val orderHistoryEventLogger: OrderHistoryTracking,
    private val orderNotificationDebounce: Long
) : ViewModel() {

    /**
     * Holds the time of the last STATUS message that caused a refresh. A later message with the
     * same time is ignored, so a repeated status does not reload the list twice.
     */
    private var lastValidMessageTime: Long? = null
    /**
     * One flag is shared across all orders. While one notification stream is being collected,
     * initPubNubUpdates returns early for every other order.
     */
    private var isCollectingOrderStatusChange = false
    private val ordersSnapshot = mutableSetOf<Order>()
    /**
     * Every order that paging maps is added to the snapshot, so it holds all orders shown since
     * the latest load of the list.
     */
    val ordersFlow: Flow<PagingData<OrderHistoryItemUiModel>> = orderHistoryPagingSource.getPagedOrders()
        .also { ordersSnapshot.clear() }
        .map { pagingData ->
            ordersSnapshot.clear()
            pagingData.map { order ->
                ordersSnapshot.add(order)
                orderHistoryItemUiModelFactory.createItemUiModel(order)
            }
        }
        .cachedIn(viewModelScope)

    /**
     * The loop runs in a single coroutine, and collecting a stream suspends it. Later orders in
     * the list are reached only after that stream completes.
     */
    fun enablePubNubOrderUpdates(orders: List<Order>? = null) = viewModelScope.launch {
        (orders ?: ordersSnapshot)
            .filter { order -> order.notificationKey().isPubNubEnabled }
            .forEach { order -> initPubNubUpdates(order) }
    }

    private suspend fun initPubNubUpdates(order: Order) {
        val notifications = orderNotificationRepository.observe(order.notificationKey())
        if (notifications != null &&
            isCollectingOrderStatusChange
        ) {
            return
        }

        if (notifications != null) {
            isCollectingOrderStatusChange = true

            // Only the latest event of a burst gets through. For example, with a debounce of 500
            // ms, three messages 100 ms apart yield only the last one, 500 ms after it arrives.
            notifications.debounce(orderNotificationDebounce).collect {
                if (it is OrderNotificationEvent.Message) {
                    val message = it.message as OrderMessage
                    if (message.type == OrderMessage.Type.STATUS &&
                        message.time != lastValidMessageTime
                    ) {
                        lastValidMessageTime = message.time
                        refresh()
                    }
                }
            }
            // The order's stream ends with the order: the next snapshot's live orders may be followed.
            isCollectingOrderStatusChange = false
        }
    }

    @Suppress("LongParameterList")
    fun getOrderHistoryUiModel(
        combinedLoadStates: CombinedLoadStates,
        ordersCount: Int,
        isInitialLoading: Boolean
    ): OrderHistoryUiModel =
        orderHistoryUiModelFactory.create(
            combinedLoadStates,
            ordersCount,
            isInitialLoading
        ) { _retryOrders.triggerEvent() }

    /**
     * This is read only inside the retry lambda, so declaring it below getOrderHistoryUiModel does
     * not affect initialization.
     */
    private val _retryOrders = mutableStateOf<Unit?>(null)
    val retryOrders: State<Unit?> = _retryOrders

    fun logOnScreenViewed() {
        orderHistoryEventLogger.trackScreenView()
    }

    fun logReviewStarted(orderId: String) {
        orderHistoryEventLogger.trackReview(orderId)
    }

    fun onPullToRefresh() {
        orderHistoryEventLogger.trackPullToRefresh()
    }

    fun refresh() = orderHistoryPagingSource.invalidate()
}
