package menu.ui.util

import android.content.res.Resources
import app.basket.Offer3 as RestaurantOffer
import money.MoneyFormatter
import resources2.MenuStrings

open class RestaurantOfferFormatter(private val moneyFormatter: MoneyFormatter) {

    /**
     * Returns the user-facing offer text paired with the offer's flag (always false for free delivery offers).
     */
    fun getOfferMessageAndFlag(resources: Resources, offer: RestaurantOffer): Pair<String, Boolean> {
        // A text offer's description is shown unchanged, and its flag is taken from isExclusiveOffer.
        return when (offer) {
            is RestaurantOffer.FreeDelivery -> Pair(getFreeDeliveryOfferText(resources, offer.qualifyingValue), false)
            is RestaurantOffer.BuiltOnBackend -> Pair(offer.description, offer.isExclusiveOffer)
        }
    }

    /**
     * The formatted qualifying amount fills the format argument of restaurant_free_delivery_offer.
     */
    private fun getFreeDeliveryOfferText(resources: Resources, qualifyingValue: Double): String {
        return resources.getString(
            MenuStrings.restaurant_free_delivery_offer,
            formatQualifyingValue(qualifyingValue)
        )
    }

    private fun formatQualifyingValue(qualifyingValue: Double): String =
        moneyFormatter.format(qualifyingValue, true)
}
