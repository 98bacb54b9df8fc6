package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.order2.FulfillmentType
import app.partnerlist.state.PartnerMenuScreen
import app.restaurant.Restaurant
import app.routing.AppLanguage
import com.renvalio.menu.ui.MenuActivity

/**
 * Opens a restaurant's menu ([PartnerMenuScreen]) in [MenuActivity]: the restaurant's SEO name in
 * the data's restaurantSeoName, the searched place's coordinates and postcode as the menu's location,
 * collection for a restaurant that only collects, else delivery.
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
