package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import strings.StringRes

@Composable
fun DeliveryFeeInfoBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // Uses a pull-tab header and no footer, so dismissing is the only way out. That dismissal
    // reaches the caller only through onDismiss, which does nothing by default.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.Controls.PullTab,
            title = BottomSheetHeader.Title.Text(stringResource(StringRes.checkout_dynamic_delivery_fee_info_title))
        ),
        onDismiss = onDismiss,
        modifier = modifier
    ) {
        item {
            DeliveryFeeInfoContent()
        }
    }
}
