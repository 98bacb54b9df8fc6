/*
 * Action carrying one partner id and that partner's product ids for an impression.
 */
package app.domainsearch

import app.restaurant.ProductId
import app.restaurant.RestaurantId

data class RegisterProductCarouselImpression(
    val partnerId: RestaurantId,
    val productIds: List<ProductId>
) : DomainSearchScreenAction
