package com.renvalio.orders.ui.main

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import events.triggerEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import orderhistory.model.OrderHistoryItemUiModel

/**
 * What the orders screens share: the selected order, the orders the history has loaded, and the
 * requests to reload the history.
 */
class OrdersViewModel(
    initialOrderId: String?,
    private val moveMapToTopFeatureEnabled: Boolean = false,
) : ViewModel() {

    private val _orderId = mutableStateOf(initialOrderId?.takeIf { it.isNotBlank() })
    val orderId: State<String?> = _orderId

    private val _orders = mutableStateOf<List<OrderHistoryItemUiModel>>(emptyList())
    val orders: State<List<OrderHistoryItemUiModel>> = _orders

    private val _refreshOrderHistory = mutableStateOf<Unit?>(null)
    val refreshOrderHistory: State<Unit?> = _refreshOrderHistory

    private val moveMapToTop = MutableStateFlow(moveMapToTopFeatureEnabled)

    @JvmName("selectedOrderId")
    fun getOrderId(): State<String?> = orderId

    fun isMoveMapToTopFeatureEnabled(): StateFlow<Boolean> = moveMapToTop

    fun onOrderSelected(orderId: String) {
        _orderId.value = orderId
    }

    fun onOrdersLoaded(orders: List<OrderHistoryItemUiModel>) {
        _orders.value = orders
    }

    /** Asks the history to reload from its first page (an order's status changed). */
    fun refreshOrderHistory() {
        _refreshOrderHistory.triggerEvent()
    }
}
