package restaurantlist.composable

import app.brand.CountryCode
import app.display.DisplayRestaurant

/** The top bar's deals banner: how many shown restaurants have deals, for delivery or collection. */
data class DealBannerViewData(val dealsDisplayed: Int, val isDelivery: Boolean)

/** The top bar's link to [restaurant]'s menu (the one restaurant a search names). */
data class MenuLinkViewData(val restaurant: DisplayRestaurant)

/**
 * The deals banner for [dealsDisplayed] restaurants with deals, or none when no shown restaurant
 * has one. The banner reads the same in every country ([countryCode] is not read).
 */
@Suppress("UNUSED_PARAMETER")
fun createDealBannerViewData(countryCode: CountryCode, dealsDisplayed: Int, isDelivery: Boolean): DealBannerViewData? =
    if (dealsDisplayed > 0) DealBannerViewData(dealsDisplayed, isDelivery) else null
