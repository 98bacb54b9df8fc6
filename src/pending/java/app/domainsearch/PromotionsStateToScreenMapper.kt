/*
 * Turns the current promotions state into a change of the domain search screen state by delegating
 * entirely to the shared mapper. The screen must be in ShowContent when this is called.
 */
package app.domainsearch

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import promotions.PromotionsState
import com.renvalio.serp.shared.state.statemachine.promotions.mapPromotionsStateToSearchScreenState

object PromotionsStateToScreenMapper {
    operator fun invoke(
        state: State<DomainSearchScreenState.ShowContent>,
        promotionsState: PromotionsState
    ): ChangedState<DomainSearchScreenState> = mapPromotionsStateToSearchScreenState(
        state = state,
        promotionsState = promotionsState
    )
}
