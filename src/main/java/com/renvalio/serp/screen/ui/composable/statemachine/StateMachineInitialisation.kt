/*
 * Builds the search state machine from a configuration and a dependency accessor, wiring search,
 * suggestion, banner, experiment, recent-search and locale calls into it. createStateMachine calls
 * createTracking, which adapts the shared tracking callbacks onto the Android loggers, trackers
 * and performance tracer. Promoted-placement events go through toRestaurantSearchRequest into a
 * DisplaySummary, and user-interaction events go through mapToAndroidTeam to pick a team. The
 * accessor's services and the configuration are captured in these lambdas, so they must stay valid
 * for as long as the state machine may invoke them.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import banners.fetchPromotionBanners
import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.braze.fetchContentCards
import com.renvalio.kirk.Kirk as KirkLogger
import options.Tenant
import app.partnerlist.state.AppLanguage
import com.renvalio.serp.shared.state.model.ExperimentVariant
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.brand.CountryLabels.toTenant as tenantCode
import logging.CrashLogger
import app.di.modules.SearchEntryPointAccessor
import kotlinx.coroutines.flow.map
import app.logging.LogEvent
import searchmachine.SearchStateMachine
import optional.optionOf
import partner.PartnerTracker
import performance.PerformanceLogger
import smartsearch.performTenantPromptsConfigCall
import restauranttracking.RestaurantTrackingApi
import search.performRestaurantSearchApiCallUsingLatLng
import search.performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug
import search.performTextSearchApiCall
import searchcalls.brazeBannersCall
import searchcalls.restaurantSearchCall
import searchcalls.restaurantSearchLatLngCall
import searchcalls.suggestionSearchCall
import searchcalls.textSearchCall
import suggestions.performSuggestionSearchApiCall
import tracking.PromotedPlacementDetails
import tracking.Tracking as TrackingCallbacks
import tracking.TrackingTeam
import trackingdata.DisplaySummary
import trackingmodel.ExperimentKey

/**
 * The machine starts at the configuration's location with DELIVERY as the fulfilment type. The
 * tenant comes from the country config. The Braze deviceId
 * passed to both restaurant search calls is read once here, not on each call. The Braze, login,
 * experiment and locale lambdas are read each time they are invoked.
 */
internal fun createStateMachine(
    config: StateMachineConfiguration,
    accessor: SearchEntryPointAccessor,
) = SearchStateMachine(
    location = config.location,
    locationTooltip = config.locationTooltip,
    recentSearch = config.recentSearch,
    appLanguage = config.appLanguage,
    deliveryCollectionToggleMode = DeliveryCollectionToggleMode.DELIVERY,
    textSearchQuery = config.textSearchQuery,
    tenant = Tenant(tenantCode(accessor.talleVik())),
    featureFlags = config.featureFlags,
    buildType = config.buildType,
    formattedSearchAddress = config.formattedSearchAddress,
    productSearchRestaurantCall = restaurantSearchCall(
        ::performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
        accessor.restaurantSearchService,
        accessor.braze.deviceId,
        config.featureFlags.promoBannersFetchedFromSearchApiEnabled,
    ),
    restaurantSearchLatLngCall = restaurantSearchLatLngCall(
        ::performRestaurantSearchApiCallUsingLatLng,
        accessor.restaurantSearchService,
        accessor.braze.deviceId,
        config.featureFlags.promoBannersFetchedFromSearchApiEnabled,
    ),
    textSearchCall = textSearchCall(::performTextSearchApiCall, accessor.dishSearchService) {
        // The terms provider is fetched from the accessor inside the lambda, so each run of the
        // lambda asks the accessor again rather than reusing one provider captured at
        // construction.
        accessor.recentSearchTermsProvider().getTerms()
    },
    suggestionSearchCall = suggestionSearchCall(::performSuggestionSearchApiCall, accessor.dishSearchSuggestionsService),
    brazeBannersCall = brazeBannersCall(
        ::fetchPromotionBanners,
        { accessor.braze.fetchContentCards(true) },
        { accessor.userRepository().isUserLoggedIn() },
    ),
    userProperties = {
        accessor.restaurantRepository.getExperiments()
            .associate { ExperimentKey(it.name) to ExperimentVariant(it.variant) }
    },
    suspendSaveRecentSearch = { toRecentSearch(it)?.let { search -> accessor.recentSearchRepository().addSearch(search) } },
    trackingCallbacks = createTracking(
        accessor.jetEventTracker,
        accessor.kirkLogger(),
        accessor.crashLogger(),
        accessor.performanceLogger(),
        accessor.partnerTracker(),
        accessor.restaurantTrackingApi(),
        config,
    ),
    locationRepositoryCallback = {
        accessor.localeRepository().currentLocale
            .map { AppLanguage(it.language.locale.toString()) }
    },
    performTenantPromptsConfigCall = ::performTenantPromptsConfigCall,
)

/**
 * This maps the shared TrackingCallbacks onto the Android loggers and trackers. logError keeps
 * the stack trace only as the message of a nested cause Throwable. Promoted-placement tracking
 * takes its user ids from config rather than from the event.
 */
@JvmName("createTracking")
private fun createTracking(
    jetEventTracker: JetEventTracker,
    kirk: KirkLogger,
    crashLogger: CrashLogger,
    performanceLogger: PerformanceLogger,
    partnerTracking: PartnerTracker,
    restaurantTrackingApi: RestaurantTrackingApi,
    config: StateMachineConfiguration,
) = TrackingCallbacks(
    logMetric = {
        kirk.log(
            LogEvent().apply {
                // The event category and name are written under the fixed keys Module and Message
                // before any data entries. A data entry whose key is also Module or Message is
                // therefore put after them.
                put("Module", it.category)
                // The name goes under Message, so the log carries the metric's category and name
                // even when it has no data.
                put("Message", it.name)
                // The data is only read when it is a Map. A null or non-Map value becomes an empty
                // map through the safe cast and orEmpty, so the loop does nothing and no exception
                // is thrown.
                for ((key, value) in (it.data as? Map<*, *>).orEmpty()) {
                    // Keys and values are turned into strings with toString. For example, a data
                    // map of count to 3 adds the pair "count" to "3". A null value is written as
                    // the text "null".
                    put(key.toString(), value.toString())
                }
            },
        )
    },
    logError = {
        crashLogger.logException(Throwable(it.message, Throwable(it.stackTrace)))
    },
    logUserInteraction = {
        jetEventTracker.trackEvent(SimpleEvent(it.schema, mapToAndroidTeam(it.team), it.contexts))
    },
    logPromotedPlacement = {
        restaurantTrackingApi.trackPromotedPlacement(
            it.partnerId.value.toLong(),
            toRestaurantSearchRequest(it, config.globalUserId, config.anonymousUserId),
        )
    },
    logSponsoredPartner = { partner, campaignSponsor, firstFlag, secondFlag, sponsoredPartners ->
        partnerTracking.trackPartnerResults(
            PartnerId(partner.value),
            CampaignSponsorId(campaignSponsor.value),
            firstFlag.value,
            secondFlag.value,
            sponsoredPartners.entries.associate { CampaignSponsorId(it.key.value) to PartnerId(it.value.value) },
        )
    },
    logScreenView = {
        jetEventTracker.trackEvent(ScreenViewEvent(it.name, Team.Search))
    },
    startPerformanceTimer = { performanceLogger.startTrace(it.key) },
    stopPerformanceTimer = { performanceLogger.stopTrace(it.key) },
)

/**
 * This flattens PromotedPlacementDetails into the DisplaySummary that restaurantTrackingApi
 * receives. Value wrappers are unwrapped through their value property, and the select and display
 * Instants become epoch milliseconds, so an Instant 1.5 seconds after the epoch becomes 1500.
 * filterSelected is always null here. The two user ids come from the caller, which passes them
 * from the configuration rather than from the event. Latitude and longitude are passed through
 * optionOf with null and a toString mapper.
 */
private fun toRestaurantSearchRequest(
    details: PromotedPlacementDetails,
    globalUserId: String?,
    anonymousUserId: String,
) = DisplaySummary(
    latitude = optionOf(details.latitude, null) { it.toString() },
    longitude = optionOf(details.longitude, null) { it.toString() },
    originalRnum = details.platform,
    filterSelected = null,
    anonymous_user_id = anonymousUserId,
    global_user_id = globalUserId,
    selectTime = details.selectTime.toEpochMilli(),
    displayTime = details.displayTime.toEpochMilli(),
    conversationId = details.conversationId.value,
    isSponsored = details.isSponsored,
    deliveryArea = details.deliveryArea,
    isSortApplied = details.isSortApplied,
    resultMode = details.resultMode.value,
    positionInPartnerList = details.positionInPartnerList.value,
    positionInCandidateList = details.positionInCandidateList.value,
)

/**
 * Only BANNER, DISPLAY_ADS and LOCATION get their own Android team. Every other TrackingTeam,
 * including any value added later, falls through the else branch to Team.Search. Because of that
 * fallback, a new team never fails to compile here and is silently tracked as Search.
 */
private fun mapToAndroidTeam(kmpTeam: TrackingTeam): Team = when (kmpTeam) {
    // Banner interactions are reported under the Braze campaigns team. These are the same Braze
    // content cards that brazeBannersCall fetches.
    TrackingTeam.BANNER -> Team.BrazeCampaigns
    TrackingTeam.DISPLAY_ADS -> Team.DisplayAdvertisement
    TrackingTeam.LOCATION -> Team.Location
    else -> Team.Search
}
