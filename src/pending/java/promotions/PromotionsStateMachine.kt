/*
 * Drives promotions state with a FlowRedux state machine seeded with an initial PromotionsState.
 * Load and refresh actions are reduced through load and refresh, which receive the current state
 * and the promoBannersFetchedFromSearchApiEnabled flag. Click and error actions only trigger
 * analytics side effects. On entering its state, the machine starts fetchBanners with the tenant,
 * the fetch function and the dispatchers, and passes itself in as well. Every state is a
 * PromotionsState, so all handlers sit in one inState block.
 */
package promotions

import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.PromoBanner
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import dispatchers.CoroutineDispatchers
import functional.Result
import options.Tenant
import tracking.SerpAnalytics
import tracking.TrackingCallbacks

internal class PromotionsStateMachine(
    promotionsState: PromotionsState,
    tenant: Tenant,
    featureFlags: FeatureFlags,
    userTracking: TrackingCallbacks,
    fetchPromotionBanners: suspend (Tenant) -> Result<Unit, List<PromoBanner>>,
    coroutineDispatchers: CoroutineDispatchers,
) : FlowReduxStateMachine<PromotionsState, PromotionsEvent>(promotionsState) {

    init {
        spec {
            inState<PromotionsState> {
                on<LoadPromotionsAction> { action, promotionsState ->
                    load(
                        source = action.source,
                        isPromoBannerAsDialogFlowEnabled = featureFlags.promoBannersFetchedFromSearchApiEnabled,
                        currentState = promotionsState,
                    )
                }

                on<RefreshPromotionsAction> { _, promotionsState ->
                    refresh(
                        isPromoBannerAsDialogFlowEnabled = featureFlags.promoBannersFetchedFromSearchApiEnabled,
                        currentState = promotionsState,
                    )
                }

                // Click analytics are logged only while promoBannersFetchedFromSearchApiEnabled is
                // false, and the state is never changed here.
                onActionEffect<PromotionClickedAction> { action, promotionSnapshot ->
                    if (!featureFlags.promoBannersFetchedFromSearchApiEnabled) {
                        SerpAnalytics.brazeComponentLoad(
                            logUserInteraction = userTracking.logUserInteraction,
                            isSnowplowEnabled = featureFlags.snowplowEnabled,
                            data = PromoBanner.Clicked(promoId = action.promoId),
                        )
                    }
                }

                // Gated by the same flag as clicks: with the flag on, errors are not reported, and
                // the state is left untouched either way.
                onActionEffect<PromotionErrorAction> { _, promotionSnapshot ->
                    if (!featureFlags.promoBannersFetchedFromSearchApiEnabled) {
                        SerpAnalytics.brazeError(
                            logUserInteraction = userTracking.logUserInteraction,
                            isSnowplowEnabled = featureFlags.snowplowEnabled,
                            errorType = PromoBanner.ErrorType.API_ERROR,
                        )
                    }
                }

                // Gets promotionBannersEnabled in addition to the flag that load and refresh
                // receive.
                onEnter { state ->
                    fetchBanners(
                        isPromoBannersEnabled = featureFlags.promotionBannersEnabled,
                        isPromoBannerAsDialogFlowEnabled = featureFlags.promoBannersFetchedFromSearchApiEnabled,
                        tenant = tenant,
                        fetchPromotionBanners = fetchPromotionBanners,
                        coroutineDispatchers = coroutineDispatchers,
                        stateMachine = this@PromotionsStateMachine,
                        state = state,
                    )
                }
            }
        }
    }
}
