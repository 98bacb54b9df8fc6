/*
 * Declares the condensed-flow login flag for non-guest markets; every Feature member not
 * overridden here comes from the factory-created instance for its key.
 */
package solmelix

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature

class CondensedNonGuestLoginFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: NonGuestMarketAvailability,
) : Feature by factory.create("feature_account_login_visibility_with_condensed_flow_for_non_guest_markets", countryConfiguration) {

    /**
     * Overrides the delegate, so this flag reports the accounts auth team.
     */
    override val team: Team
        get() = Team.ACCOUNTS_AUTH_AND_IDENTITY

    companion object {
        const val VERSION = 8
    }
}
