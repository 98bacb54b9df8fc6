/*
 * Describes one vertical for display: its id, title, section titles and promo banners, its
 * selected, landing and hidden flags, and an optional hero image.
 */
package app.display

import Optional.Optional
import app.restaurant.AuctionId
import app.restaurant.HeroImage
import app.restaurant.RestaurantId
import app.restaurant.VerticalId
import app.restaurant.VerticalSection
import app.restaurant.VerticalTitle

/**
 * auctionPartners is keyed by restaurant id, so each restaurant maps to at most one auction id.
 */
data class DisplayVertical(
    val verticalId: VerticalId,
    val verticalTitle: VerticalTitle,
    val sectionTitles: List<VerticalSection>,
    val promoBanners: List<DisplayPromoBanner>,
    val isSelected: Boolean,
    val isLanding: Boolean,
    val isHidden: Boolean,
    val heroImageUrl: Optional<HeroImage>,
    val auctionPartners: Map<RestaurantId, AuctionId>,
)
