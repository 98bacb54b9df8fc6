/*
 * A stateless function object that turns a text-search suggestions state into a change of the
 * search screen's ShowContent state, delegating all of that work to
 * mapTextSearchSuggestionsStateToSearchScreenState.
 */
package app.domainsearch

import app.domainsearch.SearchEvent.ShowContent
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import suggestions.textsearch.TextSearchSuggestionsState
import suggestions.textsearch.mapTextSearchSuggestionsStateToSearchScreenState

object SuggestionsStateMapper : (State<ShowContent>, TextSearchSuggestionsState) -> ChangedState<SearchEvent> {
    override operator fun invoke(state: State<ShowContent>, suggestions: TextSearchSuggestionsState): ChangedState<SearchEvent> =
        mapTextSearchSuggestionsStateToSearchScreenState(state, suggestions)
}
