/*
 * Builds the StateMachineConfiguration for the search results screen from the launching Intent and
 * from values exposed by SearchEntryPointAccessor. The intent is parsed into a SearchQuery by
 * getSearchQuery, which may take over the location of the latest recent search. That resolved
 * query then supplies the location, formatted address, text search term, initial filters and
 * location tooltip. Feature flags are gathered separately by initialiseFeatureFlags. The language,
 * the latest recent search, the signed-in user's global id and the install id from preferences are
 * added alongside them. Only createStateMachineConfiguration is public, and it and the functions
 * it calls that read flags or recent searches are suspend functions.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import addressformat.toFormattedAddress
import app.address.AddressAlert
import android.content.Intent
import auth2.userDetails
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import app.brand.CountryCode
import app.di.modules.SearchEntryPointAccessor
import intentparsing.SearchQueryIntentParser
import optional.Optional
import app.optional.ext.mapOrElse
import optionals.none as optionalNone
import app.optional.ext.toOptional as optionalSome
import optional.toOptional
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.InitialFiltersSelection
import app.partnerlist.state.SearchRankingSettings
import app.partnerlist.state.TermSource
import app.partnerlist.state.TestPartnersPassphrase
import recentsearch.RecentSearchManager
import app.restaurant.FilterId
import app.restaurant.VerticalId
import restaurantsearch.parseVerticalNavigationVariant
import search.toSearchQuery
import options.Location
import options.SearchQuery as SearchTag
import searchquery.SearchQuery
import sorting.SortOrder
import sorting.SortingType

/**
 * Always returns a present InitialFiltersSelection; each field inside is empty only when the query
 * lacks that value. For example, isDelivery true gives DELIVERY, false gives COLLECTION, and null
 * leaves the toggle mode empty.
 */
private fun createFilters(
    searchQuery: SearchQuery,
): Optional<InitialFiltersSelection> = InitialFiltersSelection(
    verticalId = searchQuery.verticalId.toOptional().map { token -> VerticalId(token) },
    deliveryCollectionToggleMode = searchQuery.isDelivery.toOptional()
        .map { isDelivery: Boolean ->
            if (isDelivery) {
                DeliveryCollectionToggleMode.DELIVERY
            } else {
                DeliveryCollectionToggleMode.COLLECTION
            }
        },
    applicableFilters = searchQuery.filterIds
        .toFilterItems(),
    refineAndHiddenFilters = searchQuery.filterIds
        .toFilterItems(),
    sortingType = searchQuery.sortOrder.toOptional()
        .map { sortingType: SortOrder ->
            sortingType.mapSortingType()
        },
).optionalSome()

/**
 * Both flags are read before the query is built because getSearchQuery needs them. Every
 * query-derived value below must come from the resolved query, not from the raw intent, so the
 * location choice made there carries through.
 */
suspend fun createStateMachineConfiguration(
    intent: Intent,
    searchEntryPointAccessor: SearchEntryPointAccessor,
): StateMachineConfiguration {
    val serpLinkingPreferExistingLocationFeatureEnabled =
        searchEntryPointAccessor.sessionStore.isFeatureEnabledSafe()

    val recentSearchManager = searchEntryPointAccessor.recentSearchManager

    val countryCode = searchEntryPointAccessor.countryCode

    val isDisplayLinesEnabled =
        searchEntryPointAccessor.fullstackOptions.isFeatureEnabledSafe()

    val query = getSearchQuery(
        intent,
        serpLinkingPreferExistingLocationFeatureEnabled,
        recentSearchManager,
        countryCode,
        isDisplayLinesEnabled,
    )
    // Uses the possibly replaced location, so a recent search's coordinates win over the intent's
    // when getSearchQuery swapped them in.
    val location = query.toSearchLocation()
    val isLaunchedFromDeeplink = intent.isLaunchedFromDeeplink()

    val formattedSearchAddress = FormattedSearchAddress(query.formattedAddress)

    val textSearchQuery = query.textSearchQuery.toOptional().map { SearchTag(it) }
    // True exactly when the query carries a text term. For example, "pizza" gives true and a null
    // term gives false.
    val textSearchActivated = query.textSearchQuery.toOptional()
        .mapOrElse(false) { true }

    // The source is DEEPLINK whatever way the screen was launched; isLaunchedFromDeeplink does not
    // affect it.
    val textSearchQuerySource = TermSource.DEEPLINK.optionalSome()

    val appLanguage = AppLanguage(
        code = searchEntryPointAccessor.orderTracker.currentLocale.value.language.locale.toString(),
    )

    val initialFiltersSelection = createFilters(query)

    val featureFlags = initialiseFeatureFlags(searchEntryPointAccessor)

    val buildType = BuildType.RELEASE

    val locationTooltip = query.locationTooltip.toLocationTooltipState()

    // This reads the latest recent search a second time, separately from getSearchQuery. It is
    // passed on as its own optional field.
    val recentSearch = recentSearchManager.latestRecentSearch().toOptional()

    val profileData = searchEntryPointAccessor.configProvider.getAuthState()
        .userDetails()

    // Null when the auth state yields no user details.
    val globalUserId = profileData?.renvaLioUserIdGlobal
    // The elvis covers a null return from getString.
    val installId = searchEntryPointAccessor.preferences.getString(
        "INSTALL_ID",
        "",
    ) ?: ""

    return StateMachineConfiguration(
        location = location,
        locationFromDeeplink = isLaunchedFromDeeplink,
        formattedSearchAddress = formattedSearchAddress,
        textSearchQuery = textSearchQuery,
        textSearchActivated = textSearchActivated,
        textSearchQuerySource = textSearchQuerySource,
        appLanguage = appLanguage,
        initialFiltersSelection = initialFiltersSelection,
        featureFlags = featureFlags,
        buildType = buildType,
        locationTooltip = locationTooltip,
        recentSearch = recentSearch,
        anonymousUserId = installId,
        globalUserId = globalUserId,
    )
}

/**
 * Coordinates take priority over the postal code. For example, latLng (52.1, 4.3) gives
 * LatLng(52.1, 4.3), and a null latLng gives PostalCode(postalCode).
 */
private fun SearchQuery.toSearchLocation(): Location =
    latLng?.let {
        Location.LatLng(it.latitude, it.longitude)
    } ?: Location.PostalCode(postalCode)

/**
 * False when the extra is absent.
 */
private fun Intent.isLaunchedFromDeeplink(): Boolean = getBooleanExtra(
    "com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK",
    false,
)

/**
 * Parses the intent, then for a text search, or for a query that has a location while the
 * prefer-existing-location flag is on, replaces its location with the latest recent search's.
 * Every other query is returned as parsed, and a text search with no recent search also stays
 * unchanged.
 */
private suspend fun getSearchQuery(
    intent: Intent,
    serpLinkingPreferExistingLocationFeatureEnabled: Boolean,
    recentSearchManager: RecentSearchManager,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
): SearchQuery {
    val query = SearchQueryIntentParser.toQuery(intent)
    // Both conditions must hold, so with the flag off a located deeplink keeps its own location.
    val preferExistingLocation = query.hasLocation &&
            serpLinkingPreferExistingLocationFeatureEnabled
    return when {
        query.isTextSearch || preferExistingLocation -> {
            // Take the location of the most recent search, if there is one.
            val recentSearch = recentSearchManager.latestRecentSearch()
            recentSearch?.toSearchQuery()?.let {
                // Only postalCode, latLng and formattedAddress change; the term, filters and sort
                // order of the parsed query are kept. The address text is rebuilt from the recent
                // search using the country code and display-lines flag.
                query.copy(
                    postalCode = it.postalCode,
                    latLng = it.latLng,
                    formattedAddress = recentSearch.toFormattedAddress(
                        countryCode,
                        isDisplayLinesEnabled,
                    ),
                )
            } ?: query
        }

        else -> query
    }
}

/**
 * An empty list becomes an empty Optional rather than a present empty list. For example, ["a",
 * "b"] gives a present [FilterId("a"), FilterId("b")].
 */
private fun List<String>.toFilterItems(): Optional<List<FilterId>> {
    return if (this.isEmpty()) {
        optionalNone()
    } else {
        this.map(::FilterId).optionalSome()
    }
}

/**
 * Both null and NONE give no alert. Each of the other three kinds maps to the AddressAlert
 * constant of the same name.
 */
private fun TooltipKind?.toLocationTooltipState(): Optional<AddressAlert> {
    return when (this) {
        null -> optionalNone()
        TooltipKind.PROXIMITY_WARNING -> AddressAlert.PROXIMITY_WARNING.optionalSome()
        TooltipKind.NEARBY_ADDRESS_CANDIDATE -> AddressAlert.NEARBY_ADDRESS_CANDIDATE.optionalSome()
        TooltipKind.AUTO_SWITCH_WITH_UNDO -> AddressAlert.AUTO_SWITCH_WITH_UNDO.optionalSome()
        TooltipKind.NONE -> optionalNone()
    }
}

/**
 * One-to-one mapping; as an exhaustive when expression without else, it stops compiling if
 * SortOrder gains a value that is not mapped here.
 */
private fun SortOrder.mapSortingType(): SortingType {
    return when (this) {
        SortOrder.BEST_MATCH -> SortingType.BEST_MATCH
        SortOrder.NEAREST -> SortingType.NEAREST
        SortOrder.RATING -> SortingType.RATING
        SortOrder.MIN_ORDER -> SortingType.MIN_ORDER
        SortOrder.DELIVERY_FEE -> SortingType.DELIVERY_FEE
    }
}

/**
 * Each flag is read through isFeatureEnabledSafe on its own accessor member, except the
 * passphrase, which is a string, and the vertical navigation variant, which is parsed from the
 * filter store.
 */
private suspend fun initialiseFeatureFlags(
    accessor: SearchEntryPointAccessor,
): FeatureFlags {
    // A missing feature string becomes an empty passphrase through orEmpty.
    val showTestPartnersPassphrase = accessor.searchLocation
        .getFeatureStringSafe(
            "feature_serp_show_test_restaurants_passphrase",
        ).let { TestPartnersPassphrase(it.orEmpty()) }

    val verticalNavigationVariant = accessor.filterStore.variant()
        .parseVerticalNavigationVariant()

    val partnerListAutoRefreshThreshold =
        0.let { interval ->
            SearchRankingSettings(intervalInSeconds = interval)
        }

    val disablePromotedPlacementData =
        accessor.dishSearchTracker.isFeatureEnabledSafe()

    val promotionBannersEnabled =
        accessor.userSession.isFeatureEnabledSafe()

    val isSnowplowEnabled =
        accessor.searchSession.isFeatureEnabledSafe()

    val useLocationSlug =
        accessor.searchRepository.isFeatureEnabledSafe()

    val resetRefineFiltersAfterTextSearchEnabled =
        accessor.searchParams.isFeatureEnabledSafe()

    val isCarouselSponsoredTagEnabled =
        accessor.searchHistory.isFeatureEnabledSafe()

    // This needs both members' flags to be on.
    val smartSearchPrompt =
        accessor.searchSuggestions.isFeatureEnabledSafe() &&
                accessor.searchTrackingRepository.isFeatureEnabledSafe()

    val brandedExperienceEnabled =
        accessor.experimentRepository.isFeatureEnabledSafe()

    val promoBannersFetchedFromSearchApiEnabled =
        accessor.serpSettings.isFeatureEnabledSafe()

    // This is the same source that createStateMachineConfiguration reads for getSearchQuery, read
    // a second time here.
    val isDisplayLinesEnabled =
        accessor.fullstackOptions.isFeatureEnabledSafe()

    val isSmartSearchPromptFeatureEnabled =
        accessor.sessionTracker.isFeatureEnabledSafe()

    // Named, so each value lands in its own FeatureFlags field; FeatureFlags has no field for the
    // smart search prompt's pair of flags and reads no unified top rank flag here.
    return FeatureFlags(
        showTestPartnersPassphrase = showTestPartnersPassphrase,
        verticalNavigationVariant = verticalNavigationVariant,
        partnerListAutoRefreshThreshold = partnerListAutoRefreshThreshold,
        disablePromotedPlacementData = disablePromotedPlacementData,
        promotionBannersEnabled = promotionBannersEnabled,
        isSnowplowEnabled = isSnowplowEnabled,
        useLocationSlug = useLocationSlug,
        resetRefineFiltersAfterTextSearchEnabled = resetRefineFiltersAfterTextSearchEnabled,
        isCarouselSponsoredTagEnabled = isCarouselSponsoredTagEnabled,
        unifiedTopRankEnabled = false,
        brandedExperienceEnabled = brandedExperienceEnabled,
        promoBannersFetchedFromSearchApiEnabled = promoBannersFetchedFromSearchApiEnabled,
        isDisplayLinesEnabled = isDisplayLinesEnabled,
        isSmartSearchPromptFeatureEnabled = isSmartSearchPromptFeatureEnabled,
    )
}
