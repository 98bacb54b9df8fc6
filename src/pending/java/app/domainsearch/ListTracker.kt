/*
 * Logs impressions for partners shown in the restaurant list. invoke runs two passes over the same
 * card's restaurant ids. In the first, trackUnsentPartnerKeys feeds trackListResults, which logs a
 * partner list impression with the total count. In the second, which runs only when a selected
 * landing vertical exists, trackUnsentPartners feeds trackFilterResults, which logs auction slots
 * built from that vertical's auction partners.
 */
package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import app.partnerlist.state.FeatureFlags
import app.restaurant.Vertical
import app.verticals.getSelectedVerticalId
import tracking.SerpAnalytics
import tracking.Tracking
import tracking.buildAuctionSlots
import tracking.buildPartnerCardsForIds
import tracking.trackUnsentPartnerKeys
import tracking.trackUnsentPartners

internal class ListTracker(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) {
    operator fun invoke(
        k: CardVariant,
        l: ShowContent,
    ) {
        trackUnsentPartnerKeys(
            sentImpressions = l.sentImpressions,
            restaurantIds = k.restaurantIds,
        ) { trackable ->
            trackListResults(tracking, featureFlags, l, trackable)
        }

        // Picks the first vertical that is both selected and landing. If several qualify, only the
        // first one's auction partners are used.
        val landingVertical = l.filtersState.verticals.firstOrNull { vertical ->
            vertical.isSelected && vertical.isLanding
        }

        // Without a selected landing vertical, only the list impression above is logged.
        if (landingVertical != null) {
            trackUnsentPartners(
                sentImpressions = l.sentImpressions,
                restaurantIds = k.restaurantIds,
                auctionPartners = landingVertical.auctionPartners,
            ) { trackable ->
                trackFilterResults(tracking, featureFlags, landingVertical, trackable)
            }
        }
    }

    /**
     * Logs a partner list impression for the given restaurants.
     *
     * @param tracking Callback to log user interaction.
     * @param featureFlags Feature flags for snowplow.
     * @param state Current ShowContent state.
     */
    private fun trackListResults(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        state: ShowContent,
        list: List<Any>,
    ) {
        // The partner cards are built from the ids given by the callback. Sponsored-only and the
        // selected vertical are read from the current filters, so cards match what the list
        // showed.
        SerpAnalytics.partnerListImpression(
            logAnalytics = tracking.logUserInteraction,
            snowplowEnabled = featureFlags.snowplowEnabled,
            partners = buildPartnerCardsForIds(
                restaurantIds = list,
                repository = state.filtersState.restaurants,
                sponsoredOnly = state.filtersState.sponsoredOnly,
                selectedVerticalId = state.filtersState.verticals.getSelectedVerticalId(),
            ),
            totalCount = state.filtersState.totalCount,
            requestId = state.textSearchConversationId,
            conversationId = state.conversationId,
        )
    }

    /**
     * buildAuctionSlots receives the callback's ids, the landing vertical's auction partners and
     * the vertical itself.
     */
    private fun trackFilterResults(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        landingVertical: Vertical,
        list: List<Any>,
    ) {
        SerpAnalytics.branoTixImpression(
            logAnalytics = tracking.logUserInteraction,
            snowplowEnabled = featureFlags.snowplowEnabled,
            auctionSlots = buildAuctionSlots(list, landingVertical.auctionPartners, landingVertical),
        )
    }
}
