/*
 * Reports a finished search results load. It stops the load timer, logs the partner count, and
 * logs a view for each carousel with a tracking id. It then logs banner and sponsored-partner
 * loads when their conditions allow. Every event goes through the TrackingCallbacks passed in, and
 * the function keeps no state of its own.
 */
package tracking

import app.domainsearch.SearchState
import app.functional.mapOr
import app.functional.orNull
import app.optional.Optional
import app.options.Instant
import app.partnerlist.state.FeatureFlags
import app.restaurant.ResultCount
import app.search.defaultSearchTag
import app.verticals.findSelectedVertical
import app.verticals.selectedVerticalOption

fun logSerpLoad(
    state: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    tracking: TrackingCallbacks,
    currentTime: Optional<Instant>,
) {
    // When currentTime is empty, the stop time falls back to the value of defaultSearchTag().
    PerformanceTimers.stopTimer(
        name = "serp cacheable load$",
        stopPerformanceTimer = tracking.stopPerformanceTimer,
        stopTime = currentTime.mapOr(defaultSearchTag()) { it },
    )
    // The count is the size of the partner list in the filters state; for example, 12 partners
    // give ResultCount(12).
    PartnerListAnalytics.logPartnersFound(
        logResultCount = tracking.logMetric,
        resultCount = ResultCount(state.filtersState.partners.size),
    )
    // Carousels whose tracking id is empty are skipped, so every logged view carries a tracking
    // id.
    state.carousels
        .forEach { carousel ->
            carousel.trackingId.orNull()?.let { trackingIndicator ->
                SerpAnalytics.carouselView(
                    logScreenView = tracking.logScreenView,
                    showTestPartnersPassphrase = featureFlags.showTestPartnersPassphrase,
                    carouselId = carousel.id,
                    carouselTrackingId = trackingIndicator,
                    enabledFilters = state.togglesState,
                    selectedVertical = selectedVerticalOption(state.filtersState.verticals),
                    appLanguage = state.appLanguage,
                )
            }
        }
    // The multi-card load is reported only with promotion banners enabled, and it sends the
    // selected vertical's banners.
    if (featureFlags.promotionBannersEnabled) {
        SerpAnalytics.multiCardComponentLoad(
            logScreenView = tracking.logScreenView,
            testPassPhrase = featureFlags.showTestPartnersPassphrase,
            vertical = state.filtersState.verticals.findSelectedVertical().banners,
            appLanguage = state.appLanguage,
        )
    }
    val tenantFilter = state.filtersState.tenant
    // A disabled tenant filter logs nothing, whatever its query and position hold.
    if (tenantFilter.isEnabled) {
        val searchQuery = tenantFilter.searchQuery
        val bannerPosition = tenantFilter.promoBannerPosition
        // The conversation id comes from the state's tenant, not from the tenant filter.
        val sponsoredPartnerConversationId = state.tenant
        // Logged only when the query, the position and the conversation id are all present.
        if (searchQuery is Optional.Some && bannerPosition is Optional.Some &&
            sponsoredPartnerConversationId is Optional.Some
        ) {
            // The checks above smart-cast each value to Some, so their values are read directly
            // here.
            SerpAnalytics.sponsoredPartnerLoad(
                logScreenView = tracking.logScreenView,
                testPassPhrase = featureFlags.showTestPartnersPassphrase,
                searchQuery = searchQuery.value,
                promoBannerPosition = bannerPosition.value,
                sponsoredPartnerConversationId = sponsoredPartnerConversationId.value,
                appLanguage = state.appLanguage,
            )
        }
    }
}
