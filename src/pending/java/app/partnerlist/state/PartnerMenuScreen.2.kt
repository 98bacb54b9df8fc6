/*
 * A partner menu Screen destination in which the carousel is optional and a flag marks full-menu
 * entry.
 */
package app.partnerlist.state

import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import util.Optional

data class PartnerMenuScreen(
    val partnerId: RestaurantId,
    val isFromViewFullMenuItem: Boolean,
    val carouselId: Optional<CarouselId>,
) : Screen
