/*
 * Shows a pull-tab modal bottom sheet whose title reuses the payment delivery fee label string.
 * The single body item is DeliveryFeeLegalInfoContent, and closing calls onDismiss.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import resources.StringRes

@Composable
fun DeliveryFeeLegalInfoBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // Built the same way as DeliveryFeeInfoBottomSheet; only the title string and the content
    // composable differ.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(stringResource(StringRes.checkout_payment_delivery_fee_label))
        ),
        onClose = onDismiss,
        modifier = modifier
    ) {
        item {
            DeliveryFeeLegalInfoContent()
        }
    }
}
