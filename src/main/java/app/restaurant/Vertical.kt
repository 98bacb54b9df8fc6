/*
 * A vertical with its partners, sections, banners and display flags; auctionPartners holds at most
 * one auction id per restaurant id.
 */
package app.restaurant

data class Vertical(
    val verticalId: VerticalId,
    val verticalTitle: VerticalTitle,
    val partners: List<Restaurant2>,
    val sections: List<Section>,
    val banners: List<Banner>,
    val isSelected: Boolean,
    val isHidden: Boolean,
    val isLanding: Boolean,
    val heroImageUrl: Optional50<HeroImage>,
    val auctionPartners: Map<RestaurantId, AuctionId>,
)
