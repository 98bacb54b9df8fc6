/*
 * Shows a deposit information bottom sheet with a pull tab and no title. Its body depends on
 * `hasDepositReturnUrl`: when set, it shows clickable annotated text that passes the return URL
 * and title to the caller; otherwise it shows a plain subtitle. The footer button and the sheet's
 * own close both call `onDismiss`. The sheet keeps no visibility state, so the caller must stop
 * composing it after dismissal.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.ClickableText
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.depositInfoAnnotatedString
import resources.R
import app.checkout.state.CustomerDetailsUiState
import theme.ThemeValues

@Composable
fun DepositInfoBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onReturnUrlClick: (String, String) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // Resolved here, during composition, because `stringResource` is composable and cannot be
    // called inside the non-composable `onClicked` lambda below; both values are then handed to
    // `onReturnUrlClick` together.
    val returnUrl = stringResource(R.string.checkout_deposit_return_url_ie)
    val returnTitle = stringResource(R.string.checkout_deposit_return_title_ie)
    // `NoneTitle` leaves only the pull tab in the header, so the body text is the sheet's only
    // explanation.
    val sheetHeader = BottomSheetHeader(
        controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        title = BottomSheetHeader.BottomSheetTitle.NoneTitle,
    )
    // The footer's single action does the same as closing the sheet, so the caller handles one
    // callback for both ways out.
    val sheetFooter = BottomSheetFooter(
        mainAction = Action(
            label = stringResource(R.string.customer_details_form_label_tipping_info_button),
            onClick = { onDismiss.invoke() },
        ),
    )
    PieBottomSheetModal(
        header = sheetHeader,
        footer = sheetFooter,
        modifier = modifier,
        onClose = onDismiss,
    ) {
        // All content sits in one lazy item, so the sheet lists nothing beyond this block.
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ThemeValues.spacings.medium),
            ) {
                // The medium spacers above and below, plus the outer column's medium bottom
                // padding, give a larger gap under the text than above it.
                Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
                Column(modifier = Modifier.wrapContentHeight()) {
                    // A false flag shows non-clickable text, so `onReturnUrlClick` is never called
                    // in that case.
                    if (displayCustomerDetails.hasDepositReturnUrl) {
                        ClickableText(
                            annotatedString = depositInfoAnnotatedString(),
                            onClicked = { onReturnUrlClick(returnUrl, returnTitle) },
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.customer_details_form_label_deposit_info_subtitle),
                            color = ThemeValues.colors.contentDefault,
                            style = ThemeValues.typography.body,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
            }
        }
    }
}
