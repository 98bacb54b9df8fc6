package com.renvalio.menu.viewmodel

import basket.GroupOrderDestination
import kotlinx.coroutines.flow.FlowCollector
import util.ConsumableEvent

private class GroupOrderDestinationCollector(private val vm: MenuViewModel) : FlowCollector<GroupOrderDestination> {
    override suspend fun emit(value: GroupOrderDestination) {
        // Every destination is forwarded, wrapped in a new ConsumableEvent.
        vm._groupOrderDestination.n(ConsumableEvent(value))
    }
}
