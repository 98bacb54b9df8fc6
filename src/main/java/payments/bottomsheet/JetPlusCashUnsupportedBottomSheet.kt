/*
 * Shows a modal sheet saying that cash cannot be combined with the subscription partner, and
 * routes the user's answer. The composable collects three view-model flows and derives the partner
 * name used in every text. It builds a footer whose main action only dismisses, while the
 * secondary action and a swipe dismissal both continue through onPaymentMethodSelected. That
 * helper either dispatches a Continue event to the view model or passes the method to
 * PaymentMethodScreen, depending on the cash-composition flag. A saveable isClosing flag stops a
 * back-action close from also running the dismissal path.
 */
package payments.bottomsheet

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import paymentmodels.PaymentMethod
import paymentmodels.PaymentPartnersUiState
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentevents.PaymentUiEvent
import designsystem.AppTheme
import paymentoptions.PaymentMethodScreen
import paymentstrings.R
import theme.ThemeValues
import payments.subpayment.SubPaymentSelection as PaymentOptionsRequest

/**
 * Bottom sheet informing the user that cash is not supported together with the subscription.
 * Offers to either go back to the payment methods or to skip the subscription.
 */
@Composable
fun JetPlusCashUnsupportedBottomSheet(
    viewModel: PaymentProvidersViewModel,
    onDismiss: () -> Unit,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each collected flow recomposes the sheet when it changes, so the click and dismiss lambdas
    // built below capture the latest partner state and selection.
    val paymentPartnersUiState by viewModel.paymentPartnersUiState.collectAsState()
    // This is read with .value instead of being delegated, so the Boolean handed to
    // onPaymentMethodSelected is the value from the most recent composition.
    val shouldShowCashCompositionUiState = viewModel.shouldShowCashCompositionViewUiState.collectAsState().value
    val selectedPaymentMethod by viewModel.selectedPaymentMethod.collectAsState()

    // The name falls back to empty text when the state is not Loaded or the partner or its name is
    // null, so the three formatted strings always receive a non-null argument.
    val jetPlusName = when (val state = paymentPartnersUiState) {
        is PaymentPartnersUiState.Loaded -> state.partner?.name
        else -> ""
    } ?: ""

    // Set once the sheet is being closed through the back action
    val isClosing = rememberSaveable { mutableStateOf(false) }

    AppTheme(true) {
        // isClosing is set before onDismiss runs. When the modal then fires its own onDismiss as
        // it goes away, that callback sees the flag and does nothing instead of also continuing
        // with the payment method.
        val backToPaymentMethodsAction = Action(
            label = stringResource(id = R.string.payment_options_back_to_payment_methods),
            onClick = {
                isClosing.value = true
                onDismiss()
            }
        )

        // Skipping continues with the currently selected method. If nothing is selected, it
        // degrades to a plain dismissal, so the user is never left on the sheet.
        val skipAction = Action(
            label = stringResource(
                id = R.string.payment_options_jet_plus_subscription_skip_jet_plus,
                jetPlusName
            ),
            onClick = {
                val paymentMethod = selectedPaymentMethod
                if (paymentMethod != null) {
                    onPaymentMethodSelected(
                        viewModel,
                        shouldShowCashCompositionUiState,
                        paymentMethod,
                        onUiAction
                    )
                } else {
                    onDismiss()
                }
            }
        )

        val footer = BottomSheetFooter(
            mainAction = backToPaymentMethodsAction,
            secondaryAction = skipAction,
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        )

        // The header title, illustration and body text all take the same partner name. Closing is
        // handled through the footer actions and the onDismiss callback below.
        PieBottomSheetModal(
            header = BottomSheetHeader(
                controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
                title = BottomSheetHeader.BottomSheetTitle.TextTitle(
                    stringResource(
                        id = R.string.payment_options_jet_plus_subscription_cash_card_preselection_title,
                        jetPlusName
                    )
                ),
                contents = BottomSheetHeader.BottomSheetContents.SmallIllustrationContents(
                    painter = painterResource(id = pieassets.R.drawable.img_pie_money_small),
                    backgroundGradient = ThemeValues.gradients.illustrationBackground
                )
            ),
            onClose = {},
            onDismiss = {
                // Ignore the dismissal if the sheet is already closing through the back action
                if (!isClosing.value) {
                    // This mirrors skipAction. A swipe or outside dismissal that did not come from
                    // the back action counts as skipping the subscription, not as going back. For
                    // example, dragging the sheet down with a card selected continues with that
                    // card.
                    val paymentMethod = selectedPaymentMethod
                    if (paymentMethod != null) {
                        onPaymentMethodSelected(
                            viewModel,
                            shouldShowCashCompositionUiState,
                            paymentMethod,
                            onUiAction
                        )
                    } else {
                        onDismiss()
                    }
                }
            },
            modifier = modifier,
            footer = footer,
        ) {
            // The body holds one item: the description text formatted with the partner name.
            item {
                Text(
                    text = stringResource(
                        id = R.string.payment_options_jet_plus_subscription_cash_not_supported_description,
                        jetPlusName
                    ),
                    color = ThemeValues.colors.contentDefault
                )
            }
        }
    }
}

/**
 * Continues with the given payment method, either through the cash composition flow or directly.
 */
private fun onPaymentMethodSelected(
    viewModel: PaymentProvidersViewModel,
    shouldShowCashCompositionUiState: Boolean,
    paymentMethod: PaymentMethod,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
) {
    // If the flag is true, the view model receives a Continue UI event and drives the cash
    // composition step itself. If it is false, the method goes straight to PaymentMethodScreen
    // with isJetPlusSkipped set to true.
    if (shouldShowCashCompositionUiState) {
        viewModel.dispatchUiEvent(
            PaymentProvidersEvent.UiEvent(PaymentUiEvent.Continue)
        )
    } else {
        PaymentMethodScreen(
            paymentMethod,
            PaymentOptionsRequest("", ""),
            false,
            onUiAction,
            isJetPlusSkipped = true
        )
    }
}
