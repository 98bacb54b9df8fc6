/*
 * Turns order-history navigation requests into routes on one IntentRouter. Order history opens
 * through a HomeIntentHandler. The order home and tracking screens go through an OrderNavigator
 * built on the same router.
 */
package com.renvalio.orders.ui.orderhistory

import android.content.Context
import home.HomeIntentHandler
import location.ResolvedLocation
import checkout.navigation.OrderNavigator
import ordermodel.Order
import app.routing.IntentRouter

internal class OrderHistoryNavigator(private val navigator: IntentRouter) {

    private val orderRouter = OrderNavigator(navigator)

    fun openOrderHistory(context: Context) {
        navigator.navigate(context, HomeIntentHandler())
    }

    fun openOrderRoute(context: Context) = orderRouter.openHome(context)

    fun openOrderTracking(
        context: Context,
        order: Order,
        resolvedLocation: ResolvedLocation
    ) {
        orderRouter.openOrder(context, order, resolvedLocation)
    }
}
