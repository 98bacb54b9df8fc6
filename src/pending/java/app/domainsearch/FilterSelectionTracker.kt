/*
 * Logs partner impressions for a carousel card. invoke hands the state's sent impressions, the
 * card's carousel id and its partner ids to trackUnsentCarouselPartners, and the list that helper
 * passes to its callback becomes the restaurant ids for trackFilterSelection. That method looks
 * the carousel up in the current ShowContent by id, and the carousel's content ids and tracking id
 * decide whether anything is logged. The class returns nothing and changes no state; it only calls
 * SerpAnalytics.
 */
package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import app.partnerlist.state.FeatureFlags
import app.verticals.getSelectedVerticalId
import optionals.orElseNull
import tracking.SerpAnalytics
import tracking.Tracking
import tracking.buildPartnerCards
import tracking.trackUnsentCarouselPartners

internal class FilterSelectionTracker(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) {
    operator fun invoke(
        k: CardState,
        l: ShowContent,
    ) {
        trackUnsentCarouselPartners(
            sentImpressions = l.sentImpressions,
            carouselId = k.carouselId,
            restaurantIds = k.partnerIds,
        ) { trackable ->
            trackFilterSelection(l, tracking, featureFlags, k, trackable)
        }
    }

    /**
     * Logs a partner impression for the given carousel partners, when the carousel
     * and its tracking id are known.
     *
     * @param tracking Callback to log user interaction.
     * @param featureFlags Feature flags for snowplow.
     * @param state Current ShowContent state.
     * @param k Carousel state containing the partners.
     */
    private fun trackFilterSelection(
        state: ShowContent,
        tracking: Tracking,
        featureFlags: FeatureFlags,
        k: CardState,
        list: List<Any>,
    ) {
        // Only the first carousel whose id matches is used. If none matches, both values below are
        // null and nothing is logged.
        val carousel: Carousel? =
            state.carousels.firstOrNull { carousel -> carousel.id == k.carouselId }

        val contentIds: List<ContentId>? = carousel?.contentIds
        val trackingId: String? = carousel?.trackingId?.orElseNull()

        // Both values must be present. If the carousel has no content ids, or its tracking id
        // resolves to null, the whole impression is skipped rather than sent without those fields.
        if (contentIds != null && trackingId != null) {
            SerpAnalytics.partnerImpression(
                logAnalytics = tracking.logUserInteraction,
                snowplowEnabled = featureFlags.snowplowEnabled,
                carouselSponsoredTagEnabled = featureFlags.carouselSponsoredTagEnabled,
                partners =
                    buildPartnerCards(
                        restaurantIds = list,
                        restaurantRepository = state.filtersState.restaurants,
                        contentIds = contentIds,
                        sponsoredOnly = state.filtersState.sponsoredOnly,
                        selectedVerticalId = state.filtersState.verticals.getSelectedVerticalId(),
                    ),
                carouselId = k.carouselId,
                trackingId = trackingId,
                conversationId = state.conversationId,
            )
        }
    }
}
