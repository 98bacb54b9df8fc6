/*
 * Shows a pull-tab bottom sheet modal titled with the checkout service-fee label. Its lazy list
 * body holds a single item, the service-fee content reached through PromotedPlacement. onDismiss
 * is handed to the modal as onClose and defaults to a no-op.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import resources.StringRes

@Composable
fun PaymentSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    PieBottomSheetModal(
        modifier = modifier,
        header = BottomSheetHeader(
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(text = stringResource(StringRes.checkout_payment_service_fee_label)),
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        ),
        content = { addPaymentSheetContent() },
        onClose = onDismiss
    )
}

/**
 * Adds exactly one item, passing the stored LazyItemScope lambda straight through as the item's
 * content.
 */
private fun LazyListScope.addPaymentSheetContent() {
    item(content = PromotedPlacement.serviceFeeItem)
}
