package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.order2.FulfillmentType
import app.partnerlist.state.PartnerMenuScreen
import app.restaurant.Restaurant
import app.routing.AppLanguage
import com.renvalio.menu.ui.MenuActivity
import routes.CheckoutRoute

/**
 * Opens a restaurant's menu ([PartnerMenuScreen]) in [MenuActivity]: the restaurant's SEO name in
 * the data's restaurantSeoName, the searched place's coordinates and postcode as the menu's location,
 * collection for a screen of collection only (a restaurant that only collects, or opened for collection), else delivery.
 * The Home tab's restaurant cards open it (mainscreen.openPartnerMenu) through the app's router.
 */
class PartnerMenuHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is PartnerMenuScreen

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val screen = destination as PartnerMenuScreen
        val serviceType = if (screen.partnerServiceType == Restaurant.ServiceType2.COLLECTION_ONLY) FulfillmentType.COLLECTION else FulfillmentType.DELIVERY
        return Intent(context, MenuActivity::class.java)
            .setData(Uri.parse("renvalio://restaurant").buildUpon().appendQueryParameter("restaurantSeoName", screen.partnerUniqueName.value).build())
            .putExtra("restaurant_name", screen.partnerName.value)
            .putExtra("service_type", serviceType)
            .putExtra("area_id", screen.partnerPostcode.value)
            .apply {
                screen.partnerLatitude.orNull()?.let { putExtra("latitude", it.value) }
                screen.partnerLongitude.orNull()?.let { putExtra("longitude", it.value) }
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}

/**
 * Opens the partner of a [CheckoutRoute] in [MenuActivity] for delivery to the customer's place: by
 * its access key (its SEO name), with a top-up's minimum order value and the order it tops up, which
 * the menu reads as its top-up flow (MenuLaunchState). An order's details' top-up partners open it
 * (OrderNavigator.openPartnerWithTopUp).
 */
class CheckoutRouteHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is CheckoutRoute

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val route = destination as CheckoutRoute
        return Intent(context, MenuActivity::class.java)
            .setData(Uri.parse("renvalio://restaurant").buildUpon().appendQueryParameter("restaurantSeoName", route.partnerAccessKey).build())
            .putExtra("restaurant_name", route.partnerName)
            .putExtra("service_type", FulfillmentType.DELIVERY)
            .putExtra("top_up_order_minimum_order_value", route.topUpMinimumOrderValue)
            .putExtra("top_up_order_initial_order_id", route.initialOrderId)
            .apply {
                if (route.userAddressLatitude != null && route.userAddressLongitude != null) {
                    putExtra("latitude", route.userAddressLatitude)
                    putExtra("longitude", route.userAddressLongitude)
                }
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
