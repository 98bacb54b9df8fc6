/*
 * Turns each substitution-screen event collected from a flow into a SubstitutionRequest sheet with
 * the event's substitution preference, passed to onSheet as it arrives.
 */
package com.renvalio.menu.valvivan.composable

import app.basket.event.GoToGroupOrderSubstitutionScreenEvent
import groupmodel.GroupOrderingSheet
import kotlinx.coroutines.flow.FlowCollector

private class EventCollector(
    private val onSheet: (GroupOrderingSheet) -> Unit,
) : FlowCollector<GoToGroupOrderSubstitutionScreenEvent> {
    override suspend fun emit(value: GoToGroupOrderSubstitutionScreenEvent) {
        onSheet(GroupOrderingSheet.SubstitutionRequest(value.substitutionPreference))
    }
}
