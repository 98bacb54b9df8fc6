/*
 * Sends an alert-view analytics event for the location tooltip when the content screen's tooltip
 * state calls for it, and does nothing otherwise.
 */
package app.domainsearch

import com.renvalio.serp.shared.state.model.CheckStatus
import com.renvalio.serp.shared.state.model.FeatureFlags
import tracking.SerpAnalytics
import com.renvalio.serp.shared.tracking.Tracking

class ToggleActionEffect(
    private val trackingCallbacks: Tracking,
    private val featureFlags: FeatureFlags,
) {
    suspend operator fun invoke(showContent: DomainSearchScreenState.ShowContent) {
        // Only states other than NOT_CHECKED and DISMISSED are logged; for example, a DISMISSED
        // tooltip sends no event.
        if (showContent.locationTooltipState !in listOf(CheckStatus.NOT_CHECKED, CheckStatus.DISMISSED)) {
            SerpAnalytics.alertView(
                trackingCallbacks.logUserInteraction,
                featureFlags.snowplowEnabled,
                showContent.locationTooltipState
            )
        }
    }
}
