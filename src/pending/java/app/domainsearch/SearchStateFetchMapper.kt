/*
 * Forwards a ChangeLocation event to the state machine's location update, passing its location and
 * formatted address, with an empty Optional as the third argument.
 */
package app.domainsearch

import app.domainsearch.SearchEvent.ShowContent
import com.freeletics.flowredux.dsl.State
import core.emptyOptional

class SearchStateFetchMapper(private val stateMachine: DomainSearchScreenStateMachine) {
    suspend operator fun invoke(
        changeLocation: ChangeLocation,
        state: State<ShowContent>
    ) = stateMachine.handleUpdateLocation(
        changeLocation.location,
        changeLocation.formattedSearchAddress,
        emptyOptional(),
        state
    )
}
