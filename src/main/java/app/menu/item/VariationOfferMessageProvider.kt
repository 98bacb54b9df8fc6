/*
 * Reads the variation offer message from the Activity's string resources. Both getters resolve the
 * same resource, so they always return equal text.
 */
package app.menu.item

import android.app.Activity
import resources2.MenuStrings

class VariationOfferMessageProvider(private val context: Activity) {

    fun getOfferMessage(): String {
        return context.getString(MenuStrings.item_selector_variation_offer_message)
    }

    fun getVariationOfferMessage(): String {
        return context.getString(MenuStrings.item_selector_variation_offer_message)
    }
}
