package statemachine

import app.domainsearch.SearchAction
import app.search.state.SearchViewState
import kotlinx.coroutines.flow.Flow

/** The search screen's state machine, as its screens use it: the view states it shows and the actions it takes. */
interface StateMachine {
    fun viewStates(): Flow<SearchViewState>

    suspend fun dispatch(action: SearchAction)
}
