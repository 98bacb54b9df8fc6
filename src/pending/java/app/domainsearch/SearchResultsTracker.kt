/*
 * Logs promo banner impressions. invoke passes the sent impressions and the banner ids to
 * trackUnsentBanners. trackSearchResults then resolves the ids it receives against one of two
 * banner sources, chosen by a feature flag: the selected vertical's banners or the promotions
 * state.
 */
package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.PromoBanner
import app.restaurant.Banner
import app.verticals.findSelectedVertical
import tracking.SerpAnalytics
import tracking.Tracking
import tracking.trackUnsentBanners
import tracking.withBannerPositions
import tracking.withIndexedPositions

internal class SearchResultsTracker(
    private val featureFlags: FeatureFlags,
    private val tracking: Tracking,
){

    operator fun invoke(
        k: RegisterPromoBannerImpression,
        l: ShowContent,
    ) {
        trackUnsentBanners(
            sentImpressions = l.sentImpressions,
            bannerIds = k.promoBannerIds,
        ) { trackable ->
            trackSearchResults(featureFlags, l, tracking, trackable)
        }
    }

    private fun trackSearchResults(
        featureFlags: FeatureFlags,
        state: ShowContent,
        tracking: Tracking,
        bannerIds: List<PromoBanner.Id>,
    ) {
        // When the flag is on, banners are read from the selected vertical. Otherwise they come
        // from promotionsState.
        if (featureFlags.promoBannersFetchedFromSearchApiEnabled) {
            val selectedVertical =
                state.filtersState.verticals.findSelectedVertical()

            val banners: List<Banner> =
                selectedVertical.banners

            // Ids are matched by their underlying value, and ids with no match are dropped by
            // mapNotNull. The result keeps the order of bannerIds: ids [b, x, a] against banners
            // [a, b] give [b, a].
            val matchedBanners: List<Banner> =
                bannerIds.mapNotNull { id ->
                    banners.firstOrNull { banner ->
                        banner.id.value == id.value
                    }
                }

            // No event is sent when nothing matched. totalCount is the selected vertical's full
            // banner count, not the matched count: 2 matches out of 5 banners still report 5.
            if (matchedBanners.isNotEmpty()) {
                SerpAnalytics.brazeImpressionsWithCount(
                    logAnalytics = tracking.logUserInteraction,
                    snowplowEnabled = featureFlags.snowplowEnabled,
                    banners = matchedBanners.withIndexedPositions(),
                    totalCount = banners.size,
                    conversationId = state.conversationId,
                )
            }
        } else {
            // This path uses the same value matching and ordering against promotionsState.banners.
            // Positions come from withBannerPositions, and no total count is sent.
            val matchedPromoBanners: List<PromoBanner> =
                bannerIds.mapNotNull { id ->
                    state.promotionsState.banners.firstOrNull { banner ->
                        banner.id.value == id.value
                    }
                }

            // As in the other branch, nothing is logged when no banner matched.
            if (matchedPromoBanners.isNotEmpty()) {
                SerpAnalytics.brazeImpressions(
                    logAnalytics = tracking.logUserInteraction,
                    snowplowEnabled = featureFlags.snowplowEnabled,
                    promoBanners = matchedPromoBanners.withBannerPositions(),
                )
            }
        }
    }

}
