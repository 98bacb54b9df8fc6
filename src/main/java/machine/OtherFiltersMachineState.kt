package machine

import app.search.state.SearchViewState
import kotlinx.coroutines.flow.Flow

/** A state of the other-filters screen's state machine: the search view states it shows. */
interface OtherFiltersMachineState {
    val filterStates: Flow<SearchViewState>
}
