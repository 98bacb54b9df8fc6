/*
 * Shows a bottom sheet where the user picks how a cash payment is made up and then confirms it.
 * The top-level composable collects the cash composition state from CashChangeViewModel and the
 * selected payment method from PaymentProvidersViewModel. The primary footer action passes both to
 * PaymentOptionInvokers.invokePaymentSelection. The content draws one radio row per composition.
 * Taps go to the state's own onUiAction callback, and the checked state is read back from each
 * composition, so the selection shown on screen only changes when the view model emits new state.
 */
package payments.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.components.PieDivider
import com.privomex.pie.components.PieRadioButton
import com.privomex.pie.components.RadioLabel
import com.privomex.pie.utils.Action
import com.renvalio.payments.paymentproviders.viewmodel.CashChangeViewModel
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import payments.subpayment.SubPaymentSelection as PaymentFormValues
import paymentinvokers.PaymentOptionInvokers
import selection.PaymentCardDetails
import paymentmodels.PaymentCashUiState
import payments.R
import pieicons.R as PieR
import app.theme.AppTheme

/**
 * By default the cash view model is created through its Hilt factory with paymentDetails. Passing
 * a cashChangeViewModel argument skips that factory.
 */
@Composable
fun PaymentOptionCashChangeSelectionBottomSheet(
    viewModelPaymentPartners: PaymentProvidersViewModel,
    paymentDetails: PaymentCardDetails?,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    cashChangeViewModel: CashChangeViewModel = hiltViewModel<CashChangeViewModel, CashChangeViewModel.Factory>(
        creationCallback = { factory ->
            factory.create(paymentDetails)
        },
    ),
) {
    // Both flows are collected as Compose state, so the sheet recomposes on any change and the
    // footer click always reads the latest values.
    val cashCompositionsUiModel by cashChangeViewModel.cashCompositionsUiModel.collectAsState()
    val selectedPaymentMethod by viewModelPaymentPartners.selectedPaymentMethod.collectAsState()

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.Controls.PullTabControls,
            title = BottomSheetHeader.Title.TextTitle(
                text = stringResource(R.string.payment_options_cash_selection_title),
            ),
            contents = BottomSheetHeader.Contents.SmallIllustrationContents(
                painter = painterResource(PieR.drawable.img_pie_account_credit_small),
                backgroundColor = AppTheme.colors.background,
            ),
        ),
        onClose = { onDismiss.invoke() },
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = Action(
                label = stringResource(R.string.payment_options_cash_selection_primary_action),
                onClick = {
                    PaymentOptionInvokers.invokePaymentSelection(
                        selectedPaymentMethod,
                        PaymentFormValues("", ""),
                        false,
                        onUiAction,
                        cashComposition = cashCompositionsUiModel?.cashComposition,
                    )
                },
            ),
            secondaryAction = Action(
                label = stringResource(R.string.payment_options_cash_selection_secondary_action),
                onClick = {},
            ),
            variant = BottomSheetFooter.FooterVariant.Default,
        ),
    ) {
        // While the cash model is null, this item renders nothing and the sheet shows only its
        // header and footer.
        item {
            cashCompositionsUiModel?.let { PaymentOptionsCashChangeSelectionContent(it) }
        }
    }
}

@Composable
private fun PaymentOptionsCashChangeSelectionContent(
    compositionsUiModel: PaymentCashUiState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .selectableGroup(),
    ) {
        // Rows follow the order of the compositions list. The selectableGroup on the column lets
        // accessibility services treat the rows as one radio group.
        compositionsUiModel.compositions.forEach { composition ->
            CashPaymentVariant(composition, compositionsUiModel.onUiAction)
        }
    }
}

@Composable
private fun CashPaymentVariant(
    composition: PaymentCashUiState.CashComposition,
    onUiAction: (PaymentCashUiState.CashComposition) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // The when is used as a value without an else branch, so adding a new CashComposition
        // subtype requires a branch here. ExactAmount formats its amount into a localized string,
        // while Plain shows its text unchanged.
        val text = when (composition) {
            is PaymentCashUiState.CashComposition.ExactAmount -> {
                stringResource(R.string.payment_options_cash_exact_amount, composition.amount)
            }
            is PaymentCashUiState.CashComposition.Plain -> {
                composition.text
            }
        }

        // Clicking does not toggle any local state. The callback receives the composition, and
        // checked comes from composition.isSelected() on the next emitted state.
        PieRadioButton(
            label = RadioLabel.RadioTextLabel(
                text,
            ),
            onClick = {
                onUiAction.invoke(composition)
            },
            checked = composition.isSelected(),
            modifier = Modifier.padding(
                start = AppTheme.dimensions.spacing.small,
                top = AppTheme.dimensions.spacing.small,
                bottom = AppTheme.dimensions.spacing.small,
            ),
        )

        // A divider is drawn under every option, including the last one.
        PieDivider()
    }
}
