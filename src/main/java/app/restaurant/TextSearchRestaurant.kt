/*
 * Restaurant hit from text search; sponsoredCampaignId is null unless given.
 */
package app.restaurant

data class TextSearchRestaurant(
    val restaurantId: RestaurantId,
    val isPromoted: Boolean,
    val sponsoredCampaignId: CampaignId? = null,
)
