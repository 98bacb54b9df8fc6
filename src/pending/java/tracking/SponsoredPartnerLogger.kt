/*
 * Finds the sponsored partner campaign for a restaurant and reports it through the supplied
 * callback. trackSponsoredPartner picks one of three lookups. It uses the carousel within the
 * selected vertical when a carousel id is present. Otherwise it uses the flat sponsored restaurant
 * list when that list is non-empty. Failing both, it uses the selected vertical's own campaigns.
 * Each lookup returns the first match or null, and nothing is logged on null. The report also
 * carries a campaign-to-restaurant map built from every vertical and carousel.
 */
package tracking

import app.restaurant.CampaignId
import app.restaurant.CarouselId
import app.restaurant.FromCarousel
import app.restaurant.FromTextSearch
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.VerticalId
import optional.Optional
import optionals.isNone
import optionals.valueOrThrow

object SponsoredPartnerLogger {

    private fun findPartnerInCarousel(
        sponsored: Sponsored,
        selectedVerticalId: VerticalId,
        carouselId: CarouselId,
        restaurantId: RestaurantId
    ): PartnerCampaign? {

        // The result is null if the vertical or carousel is absent or the carousel has no
        // campaigns.
        val restaurantCampaigns = sponsored
            .verticals.firstOrNull { it.verticalId == selectedVerticalId }
            ?.carousels?.firstOrNull { it.carouselId == carouselId }
            ?.restaurantCampaigns

        return restaurantCampaigns?.filterPartnersByRestaurant(restaurantId)
    }

    private fun findPartnerInVertical(
        sponsored: Sponsored,
        selectedVerticalId: VerticalId,
        restaurantId: RestaurantId
    ): PartnerCampaign? {

        // Only the vertical's direct campaigns are searched here; its carousels are ignored.
        val restaurantCampaigns = sponsored
            .verticals.firstOrNull { it.verticalId == selectedVerticalId }
            ?.restaurantCampaigns

        return restaurantCampaigns?.filterPartnersByRestaurant(restaurantId)
    }

    private fun Map<RestaurantId, CampaignId>.filterPartnersByRestaurant(
        restaurantId: RestaurantId
    ): PartnerCampaign? {
        // Map keys are unique, so at most one entry survives the filter, and no match gives null.
        return filter { it.key == restaurantId }
            .map { entry -> PartnerCampaign(
                partnerId = entry.key,
                campaignId = entry.value
            ) }.firstOrNull()
    }

    private fun findRestaurantPartners(
        sponsored: Sponsored,
        restaurantId: RestaurantId,
    ): PartnerCampaign? {

        // The first restaurant with this id decides. If its sponsoredCampaignId is null, the
        // result is null even when a later duplicate carries a campaign.
        return sponsored.restaurants
            .filter { it.restaurantId == restaurantId }
            .map { partner ->
                partner.sponsoredCampaignId?.let { campaignId ->
                    PartnerCampaign(
                        partnerId = partner.restaurantId,
                        campaignId = campaignId
                    )
                }
            }.firstOrNull()
    }

    private fun buildPartnerVerticalMap(
        sponsoredVerticals: Sponsored
    ): Map<CampaignId, RestaurantId> {
        // This inverts the restaurant-to-campaign entries. Because associate keeps the last value
        // for a repeated key, a campaign id seen twice maps to the restaurant from its last entry,
        // and carousel entries come after vertical ones.
        return sponsoredVerticals.verticals.flatMap { vertical ->

            val verticalCampaigns = vertical.restaurantCampaigns?.entries.orEmpty()
            val carouselCampaigns = vertical.carousels.orEmpty()
                .flatMap { carousel ->
                    carousel.restaurantCampaigns?.entries.orEmpty()
                }

            verticalCampaigns + carouselCampaigns
        }.associate { CampaignId(it.value.value) to RestaurantId(it.key.value) }
    }

    suspend fun trackSponsoredPartner(
        selectedVerticalId: VerticalId,
        restaurantId: RestaurantId,
        sponsored: Sponsored,
        carouselId: Optional<CarouselId>,
        logSponsoredPartner:
            suspend (RestaurantId, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, RestaurantId>) -> Unit
    ) {
        // Carousel presence takes priority over the sponsored restaurant list in the choice below.
        val fromCarousel = !carouselId.isNone()
        val fromSponsoredRestaurants = sponsored.restaurants.isNotEmpty()

        val partnerCampaign = when {
            fromCarousel -> {
                findPartnerInCarousel(
                    sponsored,
                    selectedVerticalId,
                    carouselId.valueOrThrow(),
                    restaurantId
                )
            }
            fromSponsoredRestaurants -> {
                findRestaurantPartners(sponsored, restaurantId)
            }
            else -> {
                findPartnerInVertical(
                    sponsored,
                    selectedVerticalId,
                    restaurantId
                )
            }

        }
        // buildPartnerVerticalMap only runs when a partner campaign was found.
        partnerCampaign?.let {
            logSponsoredPartner(
                partnerCampaign.partnerId,
                partnerCampaign.campaignId,
                FromCarousel(fromCarousel),
                FromTextSearch(fromSponsoredRestaurants),
                buildPartnerVerticalMap(sponsored)
            )
        }
    }

}
