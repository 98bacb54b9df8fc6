/*
 * Records one restaurant impression: its id, its position, and an auction id when one exists.
 */
package tracking

import app.restaurant.AuctionId
import app.restaurant.Position
import app.restaurant.RestaurantId

data class BranoTixPartnerImpression(
    val restaurantId: RestaurantId,
    val auctionId: AuctionId?,
    val position: Position,
)
