/*
 * Shows a bottom sheet about restricted items and vouchers, with a pull tab and a text title. Its
 * body is a shared item lambda, and closing the sheet calls `onDismiss`.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import resources.R

@Composable
fun RestrictedVouchersInfoBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    val dialogTitle = stringResource(R.string.checkout_form_restricted_items_vouchers_bottom_sheet_dialog_title)
    val headerContent =
        BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(dialogTitle),
        )
    // No footer is passed, so the pull tab and close gesture are the only ways to dismiss the
    // sheet.
    PieBottomSheetModal(header = headerContent, modifier = modifier, onClose = onDismiss) {
        // The item content is reused as is from `ItemVariation` rather than built here.
        item(content = ItemVariation.restrictedVouchersItem)
    }
}
