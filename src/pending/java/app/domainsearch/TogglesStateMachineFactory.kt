/*
 * Wraps createTogglesStateMachine in a Function3 object, so a toggles state machine can be built
 * from content state, feature flags and tracking wherever a function value is expected.
 */
package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import app.partnerlist.state.FeatureFlags
import toggles.TogglesStateMachine
import toggles.createTogglesStateMachine
import tracking.Tracking

internal object TogglesStateMachineFactory :
    Function3<ShowContent, FeatureFlags, Tracking, TogglesStateMachine> {
    override fun invoke(
        state: ShowContent,
        flags: FeatureFlags,
        tracking: Tracking,
    ): TogglesStateMachine = createTogglesStateMachine(state, flags, tracking)
}
