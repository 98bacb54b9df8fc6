/*
 * Collects group-order destinations from a flow and stores each one, wrapped as a ConsumableEvent,
 * in the view model's groupOrderDestination.
 */
package com.renvalio.menu.viewmodel

import ordering.GroupOrderDestination
import kotlinx.coroutines.flow.FlowCollector
import events.ConsumableEvent

internal class GroupOrderDestinationCollector(private val vm: MenuViewModel) : FlowCollector<GroupOrderDestination> {
    override suspend fun emit(value: GroupOrderDestination) {
        // Each emission replaces the previously stored value; earlier destinations are not kept.
        vm.groupOrderDestination.value = ConsumableEvent(value)
    }
}
