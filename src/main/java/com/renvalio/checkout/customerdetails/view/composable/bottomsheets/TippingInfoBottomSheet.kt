/*
 * Shows a modal bottom sheet that explains tipping, with a pull tab, a title, a large
 * illustration, and one paragraph taken from the customer details state. The footer button and the
 * sheet's own close path both call the same onDismiss callback.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import app.checkout.state.CustomerDetailsUiState as DisplayCustomerDetails
import resources.R
import text.resolveText
import theme.ThemeValues

/**
 * Whether the sheet is visible is not tracked here. With the default empty onDismiss, both the
 * footer button and onClose are handed a handler that does nothing, so the caller must pass a
 * handler that updates its own state.
 */
@Composable
fun TippingInfoBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // The footer action and onClose share onDismiss, so tapping the button and dismissing the
    // sheet have the same effect.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(
                text = stringResource(R.string.customer_details_form_label_tipping_info),
            ),
            contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
                painter = painterResource(id = illustrations.R.drawable.img_pie_courier_using_app_1_large),
                backgroundColor = ThemeValues.colors.illustrationColor,
            ),
        ),
        onClose = onDismiss,
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = Action(
                label = stringResource(R.string.customer_details_form_label_tipping_info_button),
                onClick = onDismiss,
            ),
        ),
    ) {
        item {
            // The body text is read from tippingInfo().message() on every composition and resolved
            // through resolveText, so it follows changes in displayCustomerDetails.
            Text(
                text = resolveText(displayCustomerDetails.tippingInfo().message()),
                style = ThemeValues.typography.bodyStyle,
                color = ThemeValues.colors.textColor,
            )
        }
    }
}
