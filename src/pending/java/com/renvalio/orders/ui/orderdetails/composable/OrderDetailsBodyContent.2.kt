/*
 * Renders the order-details body inside a pull-to-refresh BoxScope, showing an error view or the
 * success view depending on the summary state. The constructor captures the view model, the
 * callbacks and the State holders, and renderBody reads their current values each time it
 * composes. Private helpers wrap view-model calls so they can be handed on as plain callbacks.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import app.review.ui.ErrorSnackbarType
import com.renvalio.orders.ui.orderdetails.model.OrderDetailsBodyUiModel
import com.renvalio.orders.ui.orderdetails.model.OrderDetailsHeaderUiModel
import com.renvalio.orders.ui.orderdetails.model.OrderDetailsUiModel
import app.review.ui.ReviewFormUiModel

/**
 * It holds State objects rather than plain values, so each composition of renderBody reads the
 * latest header, body and review form.
 */
private class OrderDetailsBodyContent(
    private val paddingValues: PaddingValues,
    private val viewModel: OrderDetailsViewModel,
    private val orderId: String,
    private val snackbarHostState: PieToastHostState,
    private val isFormVisible: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val isEditable: Boolean,
    private val onCourierChat: (courierName: String) -> Unit,
    private val context: Context,
    private val content: @Composable () -> Unit,
    private val summaryState: State<OrderDetailsUiModel>,
    private val headerState: State<OrderDetailsHeaderUiModel?>,
    private val bodyState: State<OrderDetailsBodyUiModel?>,
    private val reviewFormState: State<ReviewFormUiModel?>
) {
    /**
     * Resets the snackbar to ErrorSnackbarType.NONE; the success view receives this as
     * clearErrorSnackbar.
     */
    private fun clearErrorSnackbar() {
        viewModel.shouldShowErrorSnackbar(ErrorSnackbarType.NONE)
    }

    /**
     * Calls shouldShowDialog with null; the success view receives this as hideDialog.
     */
    private fun hideDialog() {
        viewModel.shouldShowDialog(null)
    }

    /**
     * Routes through the view model, unlike onCourierChat, which is the caller's own callback and
     * is passed through unchanged.
     */
    private fun openCourierChatAction(courierName: String) {
        viewModel.openCourierChat(courierName)
    }

    /**
     * Adds the captured Context, because the success view supplies only the partner id.
     */
    private fun navigateToMenuAction(partnerId: String) {
        viewModel.navigateToMenu(context, partnerId)
    }

    /**
     * The content is drawn in the given BoxScope, with paddingValues applied to a full-width Box.
     */
    @Composable
    fun renderBody(
        pullToRefreshBox: BoxScope
    ) = with(pullToRefreshBox) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        ) {
            // Only the Error subtype gets the error view; every other OrderDetailsUiModel goes to
            // the success view.
            when ((summaryState.value)) {
                is OrderDetailsUiModel.Error -> {
                    // The explicit cast is needed because summaryState.value is read through a
                    // property getter, which Kotlin will not smart-cast.
                    OrderDetailsError(
                        uiModel = summaryState.value as OrderDetailsUiModel.Error,
                        isRetryButtonInProgress = viewModel.retryButtonProgress.value
                    )
                }
                else -> {
                    // Header, body and review form may be null here; the view model's
                    // bottom-sheet, dialog and snackbar values are read at this composition and
                    // passed in together with the callbacks.
                    orderDetailsSuccess(
                        orderId = orderId,
                        headerState = headerState.value,
                        bodyState = bodyState.value,
                        bottomSheetType = viewModel.bottomSheetType.value,
                        reviewForm = reviewFormState.value,
                        brandSignupBannerUiModel = viewModel.brandSignupBannerUiModel.value,
                        isBrandSignupButtonInProgress = viewModel.brandSignupButtonProgress.value,
                        actionBottomSheetUiModel = viewModel.actionBottomSheetUiModel.value,
                        informativeBottomSheetUiModel = viewModel.informativeBottomSheetUiModel.value,
                        deliveryCodeBottomSheetUiModel = viewModel.deliveryCodeBottomSheetUiModel.value,
                        orderDetailsDialogUiModel = viewModel.orderDetailsDialogUiModel.value,
                        topUpMoreInfoBottomSheetUiModel = viewModel.topUpMoreInfoBottomSheetUiModel.value,
                        shouldShowErrorSnackbar = viewModel.shouldShowErrorSnackbar.value,
                        snackbarHostState = snackbarHostState,
                        isFormVisible = isFormVisible,
                        dismissBottomSheet = { viewModel.dismissBottomSheetModal() },
                        onOrderReviewFormBottomSheetDismiss = { viewModel.onOrderReviewFormBottomSheetDismiss() },
                        clearErrorSnackbar = ::clearErrorSnackbar,
                        hideDialog = ::hideDialog,
                        openCourierChatAction = ::openCourierChatAction,
                        navigateToMenuAction = ::navigateToMenuAction,
                        onPrimaryAction = onPrimaryAction,
                        onSecondaryAction = onSecondaryAction,
                        isEditable = isEditable,
                        onCourierChat = onCourierChat,
                        content = content
                    )
                }
            }
        }
    }
}
