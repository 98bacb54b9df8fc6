/*
 * Renders the group-ordering basket body as a composable function of the screen's content padding.
 * invoke forwards to renderContent, which reads the current group from uiModelState and, when one
 * is present, hands it to renderGroupItem with flags and callbacks wired to the view model.
 * Deleting a participant takes two steps. The row's delete action only opens a confirmation sheet,
 * and that sheet carries deleteParticipantAction, which performs the actual delete through the
 * view model.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.menu.valvivan.ValviVanViewModel
import groupmodel.GroupOrderingBasketItem
import groupmodel.GroupOrderingSheet
import summaryitems.BasketSummaryItems

private class BasketScreenContent(
    private val uiModelState: State<GroupOrderingBasketItem?>,
    private val viewModel: ValviVanViewModel,
    private val items: BasketSummaryItems,
    private val imageProvider: DishImageProvider,
    private val onGoToMenuScreen: () -> Unit,
    private val canCheckoutState: State<Boolean>,
    private val isFlaggedState: State<Boolean?>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    fun renderContent(contentPadding: PaddingValues) {
        // Reading the State values during composition ties recomposition to them, so a new group,
        // checkout flag or flagged value redraws the content.
        val group = uiModelState.value
        // While the group is null nothing is drawn, so neither the padding nor the test tag is
        // applied.
        if (group != null) {
            // This lambda is not called here; it is only handed to the confirmation sheet, so the
            // delete happens only after the user confirms.
            val deleteParticipantAction: (participantName: String, participantId: String) -> Unit =
                { participantName, participantId ->
                    viewModel.deleteParticipantFromGroup(participantName, participantId)
                }
            // The participant-details sheet is built from the group captured in this composition,
            // so it shows the title and participants as they were when the row was drawn.
            renderGroupItem(
                uiModel = group,
                isEditable = canCheckoutState.value,
                isFlagged = isFlaggedState.value,
                onRefresh = viewModel::refresh,
                showBottomSheetAction = {
                    viewModel.requestBottomSheet(
                        GroupOrderingSheet.ParticipantDetails(group.title, group.participants)
                    )
                },
                onDeleteParticipantAction = { participantName, participantId ->
                    viewModel.requestBottomSheet(
                        GroupOrderingSheet.DeleteConfirmation(
                            participantName,
                            participantId,
                            deleteParticipantAction
                        )
                    )
                },
                items = items,
                imageLoader = imageProvider::dishImageUri,
                modifier = Modifier
                    .padding(contentPadding)
                    .testTag("group_ordering_basket_content_test_tag"),
                onGoToMenuScreen = onGoToMenuScreen,
            )
        }
    }

    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        renderContent(contentPadding)
    }
}
