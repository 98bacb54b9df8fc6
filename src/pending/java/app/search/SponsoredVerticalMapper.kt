/*
 * Converts sponsored placement data from the search API models into the app's Sponsored result.
 * Each sponsored vertical, keyed by layout id, becomes a SponsoredVertical holding its sponsored
 * partners and carousels. Each text search restaurant becomes a TextSearchRestaurant that is
 * flagged as sponsored when it carries a campaign id. The private helpers only rewrap id values,
 * so the mapping keeps no state between calls.
 */
package app.search

import app.restaurant.CampaignId
import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.SponsoredCarousel
import app.restaurant.SponsoredVertical
import app.restaurant.VerticalId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantCampaignId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiSponsoredCarousel
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiSponsoredVertical
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant

/**
 * Maps the sponsored partner information found on both the Restaurant Search and Text Search
 * responses to our CMP entities.
 */
internal object SponsoredVerticalMapper {

    /**
     * Build the mapped out sponsored result object.
     */
    fun buildSponsoredResult(
        apiSponsoredVertical: Map<ApiLayoutId, ApiSponsoredVertical>,
        apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
    ): Sponsored {
        // Output order follows the map's iteration order, and the layout id value is reused
        // directly as the vertical id.
        val sponsoredVerticals = apiSponsoredVertical.map { (layoutId, sponsoredVertical) ->
            SponsoredVertical(
                id = VerticalId(layoutId.value),
                sponsoredPartners = sponsoredVertical.sponsoredPartners.mapSponsoredPartners(),
                carousels = mapCarousels(sponsoredVertical.carousels),
            )
        }
        // isSponsored and campaignId both come from sponsoredCampaignId, so a restaurant without
        // one is unsponsored and has a null campaign.
        val textSearchRestaurants = apiTextSearchRestaurants.map { apiTextSearchRestaurant ->
            app.restaurant.TextSearchRestaurant(
                id = RestaurantId(apiTextSearchRestaurant.restaurantId),
                isSponsored = apiTextSearchRestaurant.sponsoredCampaignId != null,
                campaignId = apiTextSearchRestaurant.sponsoredCampaignId?.let {
                    CampaignId(
                        it.value,
                    )
                },
            )
        }

        return Sponsored(
            sponsoredVerticals = sponsoredVerticals,
            sponsoredTextSearchRestaurants = textSearchRestaurants,
        )
    }

    /**
     * A null carousel map yields an empty list, so every SponsoredVertical gets a non-null
     * carousel list.
     */
    private fun mapCarousels(
        carousels: Map<ApiLayoutId, ApiSponsoredCarousel>?,
    ): List<SponsoredCarousel> =
        carousels?.map { (layoutId, carousel) ->
            SponsoredCarousel(
                id = CarouselId(layoutId.value),
                sponsoredPartners = carousel.sponsoredPartners.mapSponsoredPartners(),
            )
        } ?: emptyList()

    /**
     * Rewraps each restaurant-to-campaign pair into the app id types, one entry per restaurant.
     */
    private fun Map<ApiRestaurantId, ApiRestaurantCampaignId>.mapSponsoredPartners()
    : Map<RestaurantId, CampaignId> =
        entries.associate { (restaurantId, campaignId) ->
            RestaurantId(restaurantId.value) to CampaignId(campaignId.value)
        }
}
