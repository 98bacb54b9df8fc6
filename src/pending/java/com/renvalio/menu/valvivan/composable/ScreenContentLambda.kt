/*
 * Draws the participant order details screen from three observed states and the view model. invoke
 * passes the scaffold's padding to drawScreenContent, which applies it together with a test tag,
 * wires back and refresh to view model methods, and shows the notification as the inner content.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renvalio.menu.valvivan.OrderDetailsViewModel
import model.ParticipantOrderDetailsUiModel
import runtime.State

/**
 * Draws the participant order details inside the given content padding once the UI model is available.
 */
private class ScreenContentLambda(
    private val uiModelState: State<ParticipantOrderDetailsUiModel?>,
    private val viewModel: OrderDetailsViewModel,
    private val busyState: State<Boolean>,
    private val refreshingState: State<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        drawScreenContent(contentPadding)
    }

    @Composable
    private fun drawScreenContent(contentPadding: PaddingValues) {
        val uiModel = getUiModelState(uiModelState)
        // A null model emits nothing, so the area stays blank until a later recomposition supplies
        // one; the edit button is shown in every case.
        if (uiModel != null) ParticipantOrderDetailsContent(
            uiModel = uiModel,
            isBusy = isEditButtonProgress(busyState),
            showEditButton = true,
            onBack = viewModel::clearBasketAndNavigateToHomeScreen,
            isRefreshing = isRefreshingFlag(refreshingState),
            onRefresh = viewModel::refresh,
            modifier = Modifier
                .padding(contentPadding)
                .testTag("group_ordering_participant_order_details_test_tag"),
            content = {
                ValviVanOrderDetailsNotification(uiModel.notification)
            }
        )
    }
}
