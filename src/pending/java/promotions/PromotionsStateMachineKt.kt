/*
 * Links the search screen and the promotions machine. It translates search actions into promotions
 * events, builds the machine from the screen's ShowContent state, and folds the machine's output
 * back into SearchState.
 */
package promotions

import app.domainsearch.LoadPromotions
import app.domainsearch.Refresh
import app.domainsearch.SearchAction
import app.domainsearch.SearchState
import app.domainsearch.SearchState.ShowContent
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.PromoBanner
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import dispatchers.CoroutineDispatchers
import functional.Result
import options.Tenant
import tracking.TrackingCallbacks

// Search screen actions that are not promotion related map to null.
internal fun toPromotionsEvent(searchScreenAction: SearchAction): PromotionsEvent? {
    // For LoadPromotions, the source enum's name string is wrapped in a PromoBanner.Source.
    return when (searchScreenAction) {
        is LoadPromotions -> LoadPromotionsAction(
            source = PromoBanner.Source(searchScreenAction.source.name),
        )

        is Refresh -> RefreshPromotionsAction
        else -> null
    }
}

/**
 * Copies new promotions state into the screen state only when it differs by data class equality.
 * An equal value yields noChange, so identical emissions from the machine leave SearchState
 * untouched.
 */
internal fun reducePromotionsState(
    state: State<ShowContent>,
    promotionsState: PromotionsState,
): ChangedState<SearchState> {
    return if (state.snapshot.promotionsState != promotionsState) {
        state.mutate { copy(promotionsState = promotionsState) }
    } else {
        state.noChange()
    }
}

/**
 * Seeds the machine from the screen's current promotions state and tenant, so a new machine starts
 * from the promotions state the screen already holds.
 */
internal fun createPromotionsMachine(
    screenState: ShowContent,
    featureFlags: FeatureFlags,
    userTracking: TrackingCallbacks,
    fetchPromotionBanners: suspend (Tenant) -> Result<Unit, List<PromoBanner>>,
    coroutineDispatchers: CoroutineDispatchers,
): PromotionsStateMachine =
    PromotionsStateMachine(
        promotionsState = screenState.promotionsState,
        tenant = screenState.tenant,
        featureFlags = featureFlags,
        userTracking = userTracking,
        fetchPromotionBanners = fetchPromotionBanners,
        coroutineDispatchers = coroutineDispatchers,
    )
