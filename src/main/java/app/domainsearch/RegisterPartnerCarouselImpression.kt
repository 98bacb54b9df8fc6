/*
 * Action carrying one carousel id and the partner ids for its impression.
 */
package app.domainsearch

import app.restaurant.CarouselId
import app.restaurant.RestaurantId

data class RegisterPartnerCarouselImpression(
    val carouselId: CarouselId,
    val partnerIds: List<RestaurantId>
) : DomainSearchScreenAction
