/*
 * Unlike PartnerMenuScreen, this Screen requires a carouselId rather than an Optional one.
 */
package app.partnerlist.state

import app.restaurant.CarouselId
import app.restaurant.RestaurantId

data class PartnerMenuScreenWithReorderInfo(
    val partnerId: RestaurantId,
    val carouselId: CarouselId,
) : Screen
