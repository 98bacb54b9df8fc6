/*
 * Holds, in one immutable value, the starting inputs a search state machine is configured with:
 * the location and its display address, any text search query with its source and activation flag,
 * the language, the initial filters, the feature flags, the build type, an optional address alert,
 * a recent search and the user identifiers.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import app.address.AddressAlert
import com.renvalio.location.api.model.domain.RecentSearch as RecentSearchEntry
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.InitialFiltersSelection
import app.partnerlist.state.TermSource
import optional.Optional
import options.Location
import options.SearchQuery

/**
 * Absent inputs are modelled as Optional rather than null, except globalUserId, which is nullable;
 * anonymousUserId is always a String.
 */
data class StateMachineConfiguration(
        val location: Location,
        val locationFromDeeplink: Boolean,
        val formattedSearchAddress: FormattedSearchAddress,
        val textSearchQuery: Optional<SearchQuery>,
        val textSearchActivated: Boolean,
        val textSearchQuerySource: Optional<TermSource>,
        val appLanguage: AppLanguage,
        val initialFiltersSelection: Optional<InitialFiltersSelection>,
        val featureFlags: FeatureFlags,
        val buildType: BuildType,
        val locationTooltip: Optional<AddressAlert>,
        val recentSearch: Optional<RecentSearchEntry>,
        val anonymousUserId: String,
        val globalUserId: String?,
)
