package com.renvalio.orders.ui.orderdetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import location.ResolvedLocation
import model.Partner
import ordermodel.Order
import ordermodel.TopUpOrder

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

    /** A map app's view of a place: at its coordinates when known, else a search for its name. */
    fun createMapsIntent(context: Context, location: Order.Coordinates?, name: String): Intent {
        val query = location?.let { "${it.latitude},${it.longitude}(${Uri.encode(name)})" } ?: Uri.encode(name)
        return Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query"))
    }

    fun startMapsActivity(context: Context, intent: Intent) = context.startActivity(intent)

    /** Opens a top-up partner's menu for the order, with the basket the top-up started. */
    fun navigateToMenu(context: Context, partner: Partner, displayBasket: ResolvedLocation?, topUpInfo: TopUpOrder, orderId: String)

    /** Opens a web link (a brand's newsletter policy) in the browser. */
    fun openUrl(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
