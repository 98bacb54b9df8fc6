/*
 * Lazy-list item that draws one participant's order summary within the group basket, passing the
 * delete and go-to-menu callbacks through unchanged.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import groupmodel.GroupOrderingBasketItem

private class ItemWithDeleteAction(
    private val participantItem: GroupOrderingBasketItem.ParticipantGroup.ParticipantItem,
    private val group: GroupOrderingBasketItem,
    private val canCheckout: Boolean?,
    private val onDeleteParticipantAction: (participantName: String, participantId: String) -> Unit,
    private val onGoToMenuScreen: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // canCheckout may be null and is passed as isEditable as it is; the delete callback
        // receives the participant's name and id.
        order_summary(
            orderSummaryUiModel = participantItem,
            valviVanBasketItem = group,
            isEditable = canCheckout,
            onDeleteParticipantAction = onDeleteParticipantAction,
            onGoToMenuScreen = onGoToMenuScreen,
        )
    }
}
