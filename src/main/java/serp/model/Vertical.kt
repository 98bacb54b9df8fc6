/*
 * Describes one vertical of search results, with its restaurants, sections, banners, hidden and
 * landing flags, and an optional hero image.
 */
package serp.model

import app.restaurant.AuctionId
import app.restaurant.Banner
import app.restaurant.HeroImage
import app.restaurant.RestaurantId
import app.restaurant.Section
import app.restaurant.VerticalId
import app.restaurant.VerticalTitle
import app.restaurant.Restaurant
import optional.Optional

/**
 * auctionPartners links restaurant ids to auction ids. As a data class, it gets equals and copy
 * across all nine fields.
 */
data class Vertical(
    val verticalId: VerticalId,
    val verticalTitle: VerticalTitle,
    val partners: List<Restaurant>,
    val sections: List<Section>,
    val banners: List<Banner>,
    val isHidden: Boolean,
    val isLanding: Boolean,
    val heroImageUrl: Optional<HeroImage>,
    val auctionPartners: Map<RestaurantId, AuctionId>
)
