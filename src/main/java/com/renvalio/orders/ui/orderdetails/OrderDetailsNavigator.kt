package com.renvalio.orders.ui.orderdetails

import android.content.Context
import location.ResolvedLocation
import ordermodel.Order

/**
 * Where an order's details lead: the restaurant's menu again (on the delivery or the collection
 * map), or other restaurants when the order was cancelled; sign-in when the order can't be read signed out.
 */
interface OrderDetailsNavigator {
    fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?)

    fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?)

    fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?)

    fun navigateToLogin()

    /** Opens the country's page for reporting a wrong map of this order. */
    fun openMapIssueReport(context: Context, order: Order)
}
