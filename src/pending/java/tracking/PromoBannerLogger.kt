/*
 * Logs the selection of a promo banner by finding it by id in one of two lists, chosen by a flag,
 * and reporting its 1-based position. With the search-API flag on, banners come from the selected
 * vertical, and the whole indexed list travels with the event. Otherwise the separate promoBanners
 * list is searched. When no banner matches the id, nothing is logged.
 */
package tracking

import options.ConversationId
import app.partnerlist.state.PromoBanner
import app.partnerlist.state.PromoBanner.PromoBannerPosition
import app.restaurant.BannerId
import app.restaurant.BannerPosition
import app.restaurant.Filter
import app.restaurant.Vertical
import app.verticals.findSelectedVertical

fun logPromoBannerSelection(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    promoBannersFetchedFromSearchApiEnabled: Boolean,
    bannerId: BannerId,
    verticals: List<Vertical>,
    filters: List<Filter>,
    promoBanners: List<PromoBanner>,
    conversationId: ConversationId
) {
    // The flag decides which inputs matter: with it true, promoBanners is ignored, and with it
    // false, verticals and filters are unused.
    if (promoBannersFetchedFromSearchApiEnabled) {
        // withIndex keeps each banner's 0-based index, so the match and the list sent with the
        // event share one numbering; a match at index 2 goes out as BannerPosition(3).
        val indexedBanners = verticals.findSelectedVertical().banners.withIndex()
        indexedBanners
            .find { it.value.id == bannerId }
            ?.let { (index, banner) ->
                // Reported positions are 1-based.
                SerpAnalytics.logBannerModalSelect(
                    logUserInteraction = logUserInteraction,
                    isSnowplowEnabled = isSnowplowEnabled,
                    bannerId = banner.id,
                    bannerType = banner.type,
                    primaryAction = banner.primaryAction,
                    modal = banner.modal,
                    position = BannerPosition(index + 1),
                    banners = indexedBanners.toList(),
                    appliedFilters = filters,
                    searchId = conversationId,
                )
            }
    } else {
        // Ids are matched by their value fields, and find stops at the first match, so a duplicate
        // id logs only its earliest banner.
        promoBanners
            .withIndex()
            .find { (_, promoBanner) -> promoBanner.bannerId.value == bannerId.value }
            ?.let { (index, promoBanner) ->
                SerpAnalytics.logPromoBannerSelect(
                    logUserInteraction = logUserInteraction,
                    isSnowplowEnabled = isSnowplowEnabled,
                    promoBannerId = promoBanner.bannerId,
                    promoBannerType = promoBanner.type,
                    promoBannerPosition = PromoBannerPosition(index + 1)
                )
            }
    }
}
