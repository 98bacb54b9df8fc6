package serpmachine

import app.search.state.SearchViewState
import kotlinx.coroutines.flow.Flow

/** The search results' state machine: the view states it shows. */
interface SerpStateMachine {
    val states: Flow<SearchViewState>
}
