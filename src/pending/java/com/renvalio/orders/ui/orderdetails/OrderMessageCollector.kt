/*
 * Collects message results from a flow and passes a successful message to handleOrderMessageUpdate
 * only when its orderId matches the view model's orderId; every other result is dropped.
 */
package com.renvalio.orders.ui.orderdetails

import kotlinx.coroutines.flow.FlowCollector
import ordersapi.MessageResult
import ordersapi.OrderMessage

internal class OrderMessageCollector(private val viewModel: OrderDetailsViewModel) :
    FlowCollector<MessageResult> {

    override suspend fun emit(value: MessageResult) {
        collectMessage(value)
    }

    private suspend fun collectMessage(result: MessageResult) {
        when (result) {
            is MessageResult.Success<*> -> {
                (result.value as OrderMessage).takeIf { it.orderId == viewModel.orderId }?.let {
                    viewModel.handleOrderMessageUpdate(it)
                }
            }

            else -> Unit
        }
    }
}
