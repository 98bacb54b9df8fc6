/*
 * Picks a sheet body by the BottomSheetType it is given and connects that body's callbacks to the
 * event sender, which both applies changes and closes the modal. State comes in through
 * customerDetailsUiState and screenEvents. The user's choices go out only through
 * customerDetailComposeActions. Every body shares one padded column with a close button below it.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvalio.app.R
import androidx.fragment.app.FragmentManager
import app.checkout.state.CustomerDetailsUiState
import checkout.customerdetails.nav.BottomSheetType
import customerdetails.events.CustomerDetailsEventSender
import kotlinx.coroutines.flow.Flow
import screenstate.CustomerDetailComposeScreenEvent
import com.renvalio.widgets.composable.SmallOrderFeeInfoBottomSheet

/**
 * The screen's own modal sheet, for the sheets the graph leaves out (tipping, voucher, date of
 * birth, small order fee): the custom tip's sheet for tipping, the date of birth sheet for the age
 * check, the voucher sheet for vouchers; the small order fee's info sheet, which closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CustomerDetailsBottomSheet(
    content: BottomSheetType,
    customerDetailsUiState: CustomerDetailsUiState,
    customerDetailComposeActions: CustomerDetailsEventSender,
    sheetState: SheetState,
    screenEvents: Flow<CustomerDetailComposeScreenEvent>,
    showActivityProvider: () -> FragmentManager? = { null },
) {
    // The padding wraps both the chosen body and the close button under it.
    Column(Modifier.padding(16.dp)) {
        // Any other BottomSheetType falls to else, so the sheet shows only the close button.
        when (content) {
            // A chosen tip is sent first and the modal closed after it. A custom tip only goes to
            // setInitialTip and leaves the sheet open.
            BottomSheetType.TIPPING -> TippingBottomSheet(
                screenEvents,
                customerDetailsUiState,
                sheetState = sheetState,
                onCustomTipChanged = customerDetailComposeActions::setInitialTip,
                onTipChanged = {
                    customerDetailComposeActions.onTipUpdated(it)
                    customerDetailComposeActions.closeBottomSheetModal()
                },
                onCancel = customerDetailComposeActions::closeBottomSheetModal,
            )
            // Money is formatted with false as the second argument, and a voucher is applied with
            // null as its third argument.
            BottomSheetType.VOUCHER -> VoucherBottomSheet(
                screenEvents,
                customerDetailsUiState,
                dateFormat = customerDetailComposeActions::formatDate,
                moneyFormat = { customerDetailComposeActions.formatMoney(it, false) },
                percentageFormat = customerDetailComposeActions::formatPercentage,
                sheetState = sheetState,
                onVoucherEvent = { code, source -> customerDetailComposeActions.applyMembershipVoucher(code, source, null) },
                onDismissSheet = customerDetailComposeActions::closeBottomSheetModal,
            )
            // With the default showActivityProvider, which returns null, the date picker is built
            // but never shown.
            BottomSheetType.DATE_OF_BIRTH_VERIFICATION -> AgeVerificationBottomSheet(
                customerDetailsUiState,
                getFragmentManager = showActivityProvider,
                onFieldFocused = customerDetailComposeActions::onFieldFocused,
                onDateSubmit = customerDetailComposeActions::onAgeVerificationSubmitted,
            )
            BottomSheetType.SMALL_ORDER_FEE_INFO -> SmallOrderFeeInfoBottomSheet(onClose = customerDetailComposeActions::closeBottomSheetModal)
            else -> Unit
        }
        // Closes the modal for every type, through the same call the bodies use.
        TextButton(onClick = customerDetailComposeActions::closeBottomSheetModal) { Text(stringResource(R.string.customer_details_close)) }
    }
}
