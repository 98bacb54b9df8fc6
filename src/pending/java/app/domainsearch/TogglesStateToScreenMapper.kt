/*
 * Applies the toggles state to a domain search screen in ShowContent and produces the screen's
 * changed state through TogglesMapper. It works in the opposite direction to the action-to-toggle
 * mapper.
 */
package app.domainsearch

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.renvalio.serp.shared.state.statemachine.toggles.TogglesMapper
import com.renvalio.serp.shared.state.statemachine.toggles.TogglesState

object TogglesStateToScreenMapper {
        operator fun invoke(
        state: State<DomainSearchScreenState.ShowContent>,
        togglesState: TogglesState
    ):
        ChangedState<DomainSearchScreenState> {
        return TogglesMapper.mapTogglesStateToSearchScreenState(state, togglesState)
    }
}
