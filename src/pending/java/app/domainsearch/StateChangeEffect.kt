/*
 * Resets the screen from its ShowError state by delegating to the screen state machine's
 * handleResetState and returning the changed state it produces.
 */
package app.domainsearch

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

class StateChangeEffect(
    private val stateMachine: DomainSearchScreenStateMachine
) {
    suspend operator fun invoke(
        displaySummary: DisplaySummary,
        state: State<DomainSearchScreenState.ShowError>
    ): ChangedState<DomainSearchScreenState> = stateMachine.handleResetState(state)
}
