/*
 * A Screen destination naming a partner together with one chosen product.
 */
package app.partnerlist.state

import app.restaurant.ProductId
import app.restaurant.RestaurantId

data class PartnerMenuScreenWithChosenProduct(
    val partnerId: RestaurantId,
    val productId: ProductId,
) : Screen
