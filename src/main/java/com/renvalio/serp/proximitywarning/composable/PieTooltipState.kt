/*
 * Keeps at most one tooltip tracked at a time by dismissing the previous one when another is
 * added, and both calls run under one mutex so a dismiss and its swap never interleave.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object PieTooltipState {

    private val mutex = Mutex()

    private var activeTooltip: TooltipState? by mutableStateOf(null)

    suspend fun add(state: TooltipState) {
        mutex.withLock {
            activeTooltip?.dismiss()
            activeTooltip = state
        }
    }

    suspend fun onDispose(state: TooltipState) {
        mutex.withLock {
            // Checks that the disposing tooltip is still the tracked one, so a stale tooltip's
            // disposal cannot dismiss a newer one.
            if (activeTooltip == state) {
                activeTooltip?.dismiss()
                activeTooltip = null
            }
        }
    }
}
