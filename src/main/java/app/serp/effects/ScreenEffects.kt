package app.serp.effects

import app.domainsearch.DomainSearchScreenAction

/** Where a modal refine screen sends its actions, for the search screen's state machine. */
interface ScreenEffects {
    suspend fun send(action: DomainSearchScreenAction)
}
