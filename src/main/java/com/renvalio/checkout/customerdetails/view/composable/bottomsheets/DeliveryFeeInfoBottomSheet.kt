/*
 * Shows a modal bottom sheet with a pull tab and a text title that explains the delivery fee. The
 * single body item is DeliveryFeeInfoContent, and closing the sheet calls onDismiss.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import resources.StringRes

@Composable
fun DeliveryFeeInfoBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // No footer or header contents are passed, so onDismiss is the only callback this sheet takes.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(stringResource(StringRes.checkout_dynamic_delivery_fee_info_title))
        ),
        onClose = onDismiss,
        modifier = modifier
    ) {
        item {
            DeliveryFeeInfoContent()
        }
    }
}
