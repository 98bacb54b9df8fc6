/*
 * Renders the order details bottom sheet and drives its visibility.
 * OrderDetailsBottomSheetContainer picks the sheet content from bottomSheetType and the matching
 * nullable model, and draws nothing when that model is null. SetupBottomSheetLaunchedEffects reads
 * the same bottomSheetType to show or hide the SheetState. It also calls dismissBottomSheetModal
 * when a visible sheet becomes hidden, and shows an error toast for the current ErrorSnackbarType.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.Manifest
import android.annotation.SuppressLint
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.ToastVariant
import com.renvalio.widgets.composable.OrdersTopUpDetailsBottomSheet
import app.review.ui.ActionBottomSheetUiModel
import app.review.ui.BottomSheetType
import app.review.ui.DeliveryCodeDescriptionUiModel as DeliveryCodeUiModel
import app.review.ui.ErrorSnackbarType
import app.review.ui.BrandMarketingUiModel as FiltersState
import app.review.ui.InformativeBottomSheetUiModel
import app.review.ui.ReviewFormUiModel
import app.review.ui.TopUpModalUiModel as StableIdKey
import orders.R
import permissions.NotificationPermissionState
import permissions.rememberNotificationPermissionState

/**
 * The lint suppression covers the Manifest.permission.POST_NOTIFICATIONS reference in the action
 * sheet's primary button handler.
 */
@SuppressLint("InlinedApi")
@Composable
internal fun OrderDetailsBottomSheetContainer(
    bottomSheetType: BottomSheetType,
    modalBottomSheetState: SheetState,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    reviewFormUiModel: ReviewFormUiModel?,
    actionBottomSheetUiModel: ActionBottomSheetUiModel?,
    informativeBottomSheetUiModel: InformativeBottomSheetUiModel?,
    deliveryCodeUiModel: DeliveryCodeUiModel?,
    topUpDetails: StableIdKey?,
    brandSignupState: FiltersState?,
    isNewsletterOptedIn: Boolean,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    notificationPermissionState: NotificationPermissionState = rememberNotificationPermissionState(),
) {
    // Nothing and InAppReview draw no content here, since SetupBottomSheetLaunchedEffects hides
    // the sheet for both. Every other type draws its content only when its model is non-null.
    when (bottomSheetType) {
        BottomSheetType.Nothing -> Unit
        BottomSheetType.ActionBottomSheet -> actionBottomSheetUiModel?.apply {
            ActionBottomSheetContent(
                uiModel = actionBottomSheetUiModel,
                onPrimaryButtonClicked = {
                    if (!notificationPermissionState.status.isGranted) {
                        // The permission request is launched only when notification permission is
                        // not yet granted, so the primary button does nothing here once it is. The
                        // Boolean result goes to whatever callback the caller gave the launcher.
                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                },
                onClose = onClose,
            )
        }

        BottomSheetType.DeliveryCode -> deliveryCodeUiModel?.apply {
            DeliveryCodeBottomSheetContent(
                uiModel = deliveryCodeUiModel,
                modalBottomSheetState = modalBottomSheetState,
                onClose = onClose,
            )
        }

        BottomSheetType.FindOutMore -> informativeBottomSheetUiModel?.apply {
            InformativeBottomSheetContent(
                uiModel = informativeBottomSheetUiModel,
                onClose = onClose,
            )
        }

        BottomSheetType.OrderReviewForm -> reviewFormUiModel?.apply {
            // The review form is the only content that receives onDismiss as well as onClose.
            ReviewFormBottomSheetContent(
                uiModel = reviewFormUiModel,
                onClose = onClose,
                onDismiss = onDismiss,
            )
        }

        BottomSheetType.BrandSignup -> {
            brandSignupState?.apply {
                BrandSignupBottomSheetContent(
                    uiModel = brandSignupState,
                    isLoading = isNewsletterOptedIn,
                    onClose = onClose,
                )
            }
        }

        BottomSheetType.InAppReview -> Unit

        BottomSheetType.TopUpInfo -> {
            topUpDetails?.let {
                // Only minimumOrderValue is taken from topUpDetails.
                OrdersTopUpDetailsBottomSheet(
                    topUpMinimalOrderValue = it.minimumOrderValue,
                    onClose = onClose,
                )
            }
        }
    }
}

/**
 * Holds three independent LaunchedEffects, each keyed on one value. When a key changes, Compose
 * cancels that effect's running coroutine and starts it again, so a pending show(), hide() or
 * toast is abandoned.
 */
@Composable
internal fun SetupBottomSheetLaunchedEffects(
    bottomSheetType: BottomSheetType,
    showErrorSnackbar: ErrorSnackbarType,
    modalBottomSheetState: SheetState,
    pieToastHostState: PieToastHostState,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    dismissBottomSheetModal: () -> Unit,
    hideErrorSnackBar: () -> Unit,
) {
    val context = LocalContext.current

    // Keyed on whether the sheet is visible, so this reruns each time it changes and calls
    // dismissBottomSheetModal only when a shown sheet becomes hidden (not on the first pass, when
    // the sheet asked for has not been shown yet).
    var wasSheetVisible by remember { mutableStateOf(false) }
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible && wasSheetVisible) {
            dismissBottomSheetModal()
        }
        // Recorded after the check so that the next run compares the new visibility with the
        // previous one.
        wasSheetVisible = modalBottomSheetState.isVisible
    }

    LaunchedEffect(bottomSheetType) {
        when (bottomSheetType) {
            // Hiding a sheet that was visible also triggers the visibility effect above, so
            // dismissBottomSheetModal is called as well.
            BottomSheetType.Nothing -> modalBottomSheetState.hide()
            BottomSheetType.InAppReview -> {
                modalBottomSheetState.hide()
                // This runs after the same hide() call that Nothing makes.
                attemptToLaunchInAppReviewFlow()
            }

            else -> modalBottomSheetState.show()
        }
    }

    LaunchedEffect(showErrorSnackbar) {
        // The action label is read before the NONE check. For NONE the effect returns early and no
        // toast appears.
        val actionLabel = context.getString(R.string.orders_OK)
        val message = when (showErrorSnackbar) {
            ErrorSnackbarType.NONE -> return@LaunchedEffect
            ErrorSnackbarType.COURIER_CHAT -> context.getString(R.string.orders_courier_chat_generic_error)
            ErrorSnackbarType.BRAND_NEWSLETTER -> context.getString(R.string.orders_brand_signup_error_message)
            ErrorSnackbarType.CONSUMER_REVIEW -> context.getString(R.string.orders_review_order_submit_review_error)
        }

        // With Indefinite duration, showToast suspends until the user presses OK or the toast is
        // dismissed. Either result calls hideErrorSnackBar. Because the effect reruns only when
        // showErrorSnackbar changes value, showing the same error type again needs the value to
        // change in between.
        when (
            pieToastHostState.showToast(
                message = message,
                variant = ToastVariant.ToastTone.Error,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite,
            )
        ) {
            SnackbarResult.ActionPerformed,
            SnackbarResult.Dismissed,
            -> hideErrorSnackBar()
        }
    }
}
