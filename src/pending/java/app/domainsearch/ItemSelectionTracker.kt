/*
 * Logs product impressions for one partner's product carousel. invoke passes the sent impressions,
 * the partner id and the product ids to trackUnsentProducts, and the list its callback receives
 * becomes the item ids in trackItemSelection. That method finds the partner and its index in the
 * filtered restaurant list. It maps the restaurant through a partner map to read sponsorship and
 * delivery bands. It logs only when the state holds a text search conversation id.
 */
package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import app.partnerlist.state.FeatureFlags
import app.restaurant.Position
import app.restaurant.Restaurant2
import app.restaurant.mapping.RestaurantMapper
import app.verticals.getSelectedVerticalId
import optionals.whenPresent
import partners.PartnerListBuilder
import tracking.SerpAnalytics
import tracking.Tracking
import tracking.buildProductItems
import tracking.trackUnsentProducts

internal class ItemSelectionTracker(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) {
    operator fun invoke(
        k: RegisterProductCarouselImpression,
        l: ShowContent,
    ) {
        trackUnsentProducts(
            sentImpressions = l.sentImpressions,
            partnerId = k.partnerId,
            productIds = k.productIds,
        ) { trackable ->
            trackItemSelection(l, k, tracking, featureFlags, trackable)
        }
    }

    /**
     * Logs a product impression for the partner's products, when a text search
     * conversation id is present.
     *
     * @param tracking Callback to log user interaction.
     * @param featureFlags Feature flags for snowplow.
     * @param state Current ShowContent state.
     * @param impression Product carousel impression with the partner and product ids.
     */
    private fun trackItemSelection(
        state: ShowContent,
        impression: RegisterProductCarouselImpression,
        tracking: Tracking,
        featureFlags: FeatureFlags,
        list: List<Any>,
    ) {
        // withIndex keeps the zero-based position next to each restaurant, and the position is
        // reported one-based. For example, a partner at index 0 is sent as Position(1), and one at
        // index 4 as Position(5).
        val restaurantWithPosition: IndexedValue<Restaurant2>? =
            state.filtersState.restaurants.withIndex().firstOrNull { indexedValue ->
                indexedValue.value.id == impression.partnerId
            }

        // A partner id that is not in the current restaurant list produces no event.
        if (restaurantWithPosition != null) {
            val restaurant = restaurantWithPosition.value

            // The map is built from the sponsored-only filter and the selected vertical. The
            // mapped partner therefore reflects the filters active when the impression is handled.
            val partnerMap =
                PartnerListBuilder.buildPartnerMap(
                    filteredOnly = state.filtersState.sponsoredOnly,
                    selectedVerticalId = state.filtersState.verticals.getSelectedVerticalId(),
                )

            val partner = RestaurantMapper.mapRestaurant(
                restaurant = restaurant,
                partners = partnerMap,
            )

            // With no text search conversation id, no product impression is logged. When one is
            // present, it is sent as requestId alongside the general conversation id.
            state.textSearchConversationId.whenPresent { requestId ->
                SerpAnalytics.productImpression(
                    logAnalytics = tracking.logUserInteraction,
                    snowplowEnabled = featureFlags.snowplowEnabled,
                    productItems = buildProductItems(
                        itemIds = list,
                        partnerId = impression.partnerId,
                        repository = state.filtersState.restaurants,
                    ),
                    partnerId = partner.id,
                    partnerPosition = Position(restaurantWithPosition.index + 1),
                    isSponsored = partner.isSponsored,
                    deliveryMinimumOrderValue = partner.deliveryMinimumOrderValue,
                    deliveryCostMinBand = partner.deliveryCostMinBand,
                    deliveryCostMaxBand = partner.deliveryCostMaxBand,
                    partnerListCount = state.filtersState.totalCount,
                    requestId = requestId,
                    conversationId = state.conversationId,
                )
            }
        }
    }
}
