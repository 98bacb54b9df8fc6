package com.renvalio.serp.proximitywarning.composable

import androidx.compose.material3.I1_2
import T.getValue
import T.mutableStateOf
import T.setValue
import zE.Mutex
import zE.withLock

internal object PieTooltipState {

    private val mutex = Mutex()

    private var activeTooltip: I1_2? by mutableStateOf(null)

    /**
     * Only one tooltip is shown at a time. The lock orders the dismissal of the old tooltip before
     * the new one is stored.
     */
    suspend fun add(state: I1_2) {
        mutex.withLock {
            activeTooltip?.dismiss()
            activeTooltip = state
        }
    }

    suspend fun onDispose(state: I1_2) {
        mutex.withLock {
            // A late dispose from a tooltip that was already replaced must not dismiss the newer
            // one.
            if (activeTooltip == state) {
                activeTooltip?.dismiss()
                activeTooltip = null
            }
        }
    }
}
