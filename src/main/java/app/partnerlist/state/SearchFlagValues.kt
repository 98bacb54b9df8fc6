package app.partnerlist.state

import com.renvalio.serp.shared.state.model.VerticalNavigationVariant

// The values of the search screen's feature flags (FeatureFlags).

/** The passphrase that, typed as a search term, shows the test restaurants. */
data class TestPartnersPassphrase(val value: String)

/** How often, in seconds, the partner list refreshes itself; 0 never. */
data class SearchRankingSettings(val intervalInSeconds: Int)

/** The vertical navigation variant that the search shows. */
typealias ShowVerticalNavigationVariant = VerticalNavigationVariant
