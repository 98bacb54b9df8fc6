package com.privomex.pie2.components

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Global singleton for tooltip state coordination.
 * Adding a state dismisses the previous one, so only one tooltip is shown at a time.
 */
internal object PieTooltipState {
    private var currentState by mutableStateOf<TooltipState?>(null)

    private val mutex = Mutex()

    suspend fun add(state: TooltipState) {
        // The lock keeps dismiss-then-replace from interleaving with onDispose.
        mutex.withLock {
            currentState?.dismiss()
            currentState = state
        }
    }

    suspend fun onDispose(state: TooltipState) {
        mutex.withLock {
            // Only the state currently shown is cleared. A dispose arriving after a newer add
            // leaves that tooltip alone.
            if (currentState == state) {
                currentState?.dismiss()
                currentState = null
            }
        }
    }
}
