package com.renvalio.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.menu.config.MenuLaunchState
import app.routing.AppLanguage
import basketscreen.BasketScreen
import checkout.CheckoutScreen
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.menu.ui.MenuActivity
import handlers.Handler
import mapdestination.MapDestination

// The group order page's destinations (ValviVanFragment): its checkout, the customer's own basket and a map.

/** The group's checkout: the customer details of the checkout the group basket hands over, as the basket page's checkout opens them. */
internal class GroupCheckoutHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is CheckoutScreen

    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, CustomerDetailsActivity::class.java)
            .putExtra(CheckoutHandler.EXTRA_CHECKOUT_ID, (destination as CheckoutScreen).dispatcherData.checkoutId)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}

/** The customer's own basket: the menu open last, with its basket page open (as a reorder opens it). */
internal class BasketScreenHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is BasketScreen

    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, MenuActivity::class.java)
            .setData(Uri.parse("renvalio://restaurant").buildUpon().appendQueryParameter("restaurantSeoName", MenuLaunchState().restaurantSeoName).build())
            .putExtra("from_reorder", true)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}

/** A delivery area's point, shown by the device's maps app. */
internal class MapDestinationHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is MapDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val area = (destination as MapDestination).location as MapDestination.Location.Area
        return Intent(Intent.ACTION_VIEW, Uri.parse("geo:${area.latitude},${area.longitude}?q=${area.latitude},${area.longitude}"))
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }
}
