package machine

import app.search.state.SearchViewState
import kotlinx.coroutines.flow.Flow

/** The search screen's state machine as the other-filters screen reads it: the view states it shows. */
class OtherFiltersMachineState(val filterStates: Flow<SearchViewState>)
