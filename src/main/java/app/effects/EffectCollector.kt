package app.effects

import app.domainsearch.DomainSearchScreenAction

/** Collects the actions that an open dialog sends to the search screen's state machine. */
interface EffectCollector {
    suspend fun emit(action: DomainSearchScreenAction)
}
