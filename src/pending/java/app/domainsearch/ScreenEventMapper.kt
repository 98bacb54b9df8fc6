/*
 * Turns a navigation Screen into a state change on the current ShowContent, which stores that
 * screen wrapped in a OneShotEvent as its navigation target.
 */
package app.domainsearch

import app.domainsearch.SearchEvent.ShowContent
import app.partnerlist.state.OneShotEvent
import app.partnerlist.state.Screen
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

class ScreenEventMapper(private val state: State<ShowContent>) : (Screen) -> ChangedState<SearchEvent> {
    override operator fun invoke(screen: Screen): ChangedState<SearchEvent> = state.mutate {
        copyWithNavigationTarget(screen, this)
    }

    /**
     * Only the navigation target is replaced, and copy carries every other ShowContent field over
     * unchanged.
     */
    private fun copyWithNavigationTarget(screen: Screen, content: ShowContent) =
        content.copy(navigationTarget = OneShotEvent(screen))
}
