/*
 * Reports true while the scroll position is short of its maximum, meaning content remains below.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.ScrollState

class HasPendingChangeSupplier(
    private val scrollState: ScrollState
): Function0<Boolean> {
    override fun invoke() = scrollState.value != scrollState.maxValue
}
