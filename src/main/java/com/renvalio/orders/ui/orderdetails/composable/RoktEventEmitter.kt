/*
 * A flow collector that writes a show-or-hide decision into the shared visibility state.
 */
package com.renvalio.orders.ui.orderdetails.composable

import adevents.RoktEventVisibility
import androidx.compose.runtime.MutableState
import com.raltetia.roktsdk.RoktEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RoktEventEmitter(
    private val visibleState: MutableState<Boolean>,
) : FlowCollector<RoktEvent> {

    override suspend fun emit(value: RoktEvent) {
        // The flag is overwritten on every event, so the latest one wins.
        visibleState.isVisible = RoktEventVisibility.shouldShow(value)
    }
}
