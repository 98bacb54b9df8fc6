/*
 * Builds the promotions state machine for a screen that is already showing content. Every argument
 * is forwarded unchanged to the shared createPromotionsStateMachine function, and the object keeps
 * no state of its own.
 */
package app.domainsearch

import com.renvalio.serp.shared.coroutines.CoroutineDispatchers
import com.renvalio.serp.shared.fp.model.Result
import com.renvalio.serp.shared.state.model.FeatureFlags
import app.partnerlist.state.PromoBanner
import promotions.PromotionsStateMachine
import com.renvalio.serp.shared.state.statemachine.promotions.createPromotionsStateMachine
import com.renvalio.serp.shared.tracking.Tracking
import options.Tenant

object PromotionsStateMachineFactory {
        /**
         * fetchPromoBanners is called with a tenant and returns either a Unit failure, which
         * carries no detail, or the list of promo banners.
         */
        operator fun invoke(
        showContent: DomainSearchScreenState.ShowContent,
        featureFlags: FeatureFlags,
        trackingCallbacks: Tracking,
        fetchPromoBanners: suspend (Tenant) -> Result<Unit, List<PromoBanner>>,
        dispatchers: CoroutineDispatchers
    ): PromotionsStateMachine =
        createPromotionsStateMachine(
            showContent = showContent,
            featureFlags = featureFlags,
            trackingCallbacks = trackingCallbacks,
            fetchPromoBanners = fetchPromoBanners,
            dispatchers = dispatchers
        )
}
