package app.effects

import app.domainsearch.SearchAction

/** Takes the search screen's actions for its state machine (the machine's effects). */
fun interface EffectCollector {
    suspend fun emit(action: SearchAction)
}
