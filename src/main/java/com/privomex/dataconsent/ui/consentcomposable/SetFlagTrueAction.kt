package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.runtime.MutableState

/**
 * Simple wrapper to invoke setExpanded(true) from a lambda.
 */
class SetFlagTrueAction(
    private val expandedState: MutableState<Boolean>
): Function0<Unit> {
    /**
     * Always passes true, so this action never collapses the flag.
     */
    override fun invoke() {
        expandedState.value = true
    }
}
