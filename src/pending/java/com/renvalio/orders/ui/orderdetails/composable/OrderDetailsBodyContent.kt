/*
 * Renders the order-details body inside a full-size box by switching on the current body state. An
 * error shows the error view with the retry progress flag, while loading and empty both render the
 * success layout. For that layout, header, summary and review-form values come from the State
 * holders passed in, and every sheet, dialog, banner and snackbar value comes from the view model.
 * All of these are handed to showOrderDetailsSuccess with callbacks, and callbacks needing fixed
 * arguments or the context are wrapped in local functions that forward to the view model.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.i0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import app.review.ui.ErrorSnackbarType
import model.OrderDetailsHeaderUiModel
import model.OrderDetailsSummaryUiModel
import model.OrderDetailsUiModel
import app.review.ui.ReviewFormUiModel

/**
 * Holds the view model, toast host, placement value, navigation callbacks, context and four State
 * holders; the states are read during composition, so changes to them recompose content.
 */
internal class OrderDetailsBodyContent(
    private val viewModel: OrderDetailsViewModel,
    private val pieToastHostState: PieToastHostState,
    private val promotedPlacement: i0_2,
    private val onBackClick: () -> Unit,
    private val onDismissRequest: () -> Unit,
    private val content: @Composable () -> Unit,
    private val context: Context,
    private val onPartnerClick: (String) -> Unit,
    private val bodyState: State<OrderDetailsUiModel>,
    private val headerState: State<OrderDetailsHeaderUiModel>,
    private val summaryState: State<OrderDetailsSummaryUiModel>,
    private val actionItemState: State<ReviewFormUiModel>
) {

    @Suppress("CyclomaticComplexMethod")
    @Composable
    fun content(pullToRefreshBox: BoxScope) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading bodyState.value here subscribes this composable to it, so a new body model
            // reruns the branch choice.
            when (val result = bodyState.value) {
                is OrderDetailsUiModel.Error -> OrderDetailsError(
                    orderDetailsError = result,
                    isRetryOrderProgress = viewModel.retryButtonProgress.value
                )
                // Loading and Empty take the same branch, so both render the success layout from
                // the separately held header, summary and review-form states rather than from the
                // body model.
                OrderDetailsUiModel.Loading, OrderDetailsUiModel.Empty -> {
                    val header = headerState.value
                    val summary = summaryState.value
                    val actionItem = actionItemState.value
                    // Each view-model state value is read before the call, which registers it in
                    // this scope so a change to any of them recomposes the layout.
                    val bottomSheetType = viewModel.bottomSheetType.value
                    val brandSignupBannerUiModel = viewModel.brandSignupBannerUiModel.value
                    val brandSignupBannerIsProgress = viewModel.brandSignupButtonProgress.value
                    val actionBottomSheetUiModel = viewModel.actionBottomSheetUiModel.value
                    val informativeBottomSheetUiModel = viewModel.informativeBottomSheetUiModel.value
                    val deliveryCodeBottomSheetUiModel = viewModel.deliveryCodeBottomSheetUiModel.value
                    val topUpMoreInfoBottomSheetUiModel = viewModel.topUpMoreInfoBottomSheetUiModel.value
                    val orderDetailsDialogUiModel = viewModel.orderDetailsDialogUiModel.value
                    val shouldShowErrorSnackbar = viewModel.shouldShowErrorSnackbar.value

                    // Clearing is done by passing ErrorSnackbarType.NONE and null to the view
                    // model, not by separate reset calls.
                    fun clearErrorSnackbar() = viewModel.shouldShowErrorSnackbar(ErrorSnackbarType.NONE)
                    fun clearDialog() = viewModel.shouldShowDialog(null)
                    fun openCourierChatAction(it: String) = viewModel.openCourierChat(it)
                    // The context held by this class is bound here, so the layout only supplies a
                    // partner id when opening the menu.
                    fun navigateToMenuForPartner(partnerId: String) = viewModel.navigateToMenu(context, partnerId)

                    showOrderDetailsSuccess(
                        header = header,
                        summary = summary,
                        bottomSheetType = bottomSheetType,
                        actionItem = actionItem,
                        brandSignupBannerUiModel = brandSignupBannerUiModel,
                        brandSignupBannerIsProgress = brandSignupBannerIsProgress,
                        actionBottomSheetUiModel = actionBottomSheetUiModel,
                        informativeBottomSheetUiModel = informativeBottomSheetUiModel,
                        deliveryCodeBottomSheetUiModel = deliveryCodeBottomSheetUiModel,
                        topUpMoreInfoBottomSheetUiModel = topUpMoreInfoBottomSheetUiModel,
                        orderDetailsDialogUiModel = orderDetailsDialogUiModel,
                        shouldShowErrorSnackbar = shouldShowErrorSnackbar,
                        pieToastHostState = pieToastHostState,
                        promotedPlacement = promotedPlacement,
                        dismissBottomSheetModal = viewModel::dismissBottomSheetModal,
                        clearErrorSnackbar = ::clearErrorSnackbar,
                        clearDialog = ::clearDialog,
                        onBackClick = onBackClick,
                        openCourierChat = ::openCourierChatAction,
                        onDismissRequest = onDismissRequest,
                        logNegativeBottomPadding = viewModel::logNegativeBottomPadding,
                        content = content,
                        navigateToMenuForPartner = ::navigateToMenuForPartner,
                        onPartnerClick = onPartnerClick,
                        onOrderReviewFormDismiss = viewModel::onOrderReviewFormBottomSheetDismiss
                    )
                }
            }
        }
    }
}
