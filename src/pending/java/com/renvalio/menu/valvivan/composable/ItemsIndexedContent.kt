/*
 * Supplies item content for an indexed lazy list over a mixed item list, drawing the row at each
 * index with participant_row along with the group model and callbacks.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import groupmodel.GroupOrderingBasketItem
import groupmodel.GroupOrderingBasketItem.ParticipantGroup.ParticipantRowData

class ItemsIndexedContent(
    private val items: List<Any>,
    private val uiModel: GroupOrderingBasketItem,
    private val onDeleteParticipantAction: (participantName: String, participantId: String) -> Unit,
    private val onGoToMenuScreen: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // The cast throws if the entry at this index is not a ParticipantRowData, so this content
        // must only be used for indices holding such rows.
        val rowData = items[index] as ParticipantRowData
        participant_row(
            participantData = rowData,
            index = index,
            uiModel = uiModel,
            onDeleteParticipantAction = onDeleteParticipantAction,
            onGoToMenuScreen = onGoToMenuScreen,
        )
    }
}
