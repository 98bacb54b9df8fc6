/*
 * Shows a bottom sheet telling the user that the partner's subscription needs a different payment
 * method, and lets them pay with a card or skip. It reads the partner, the selected payment method
 * and the sub-payment method from PaymentProvidersViewModel as Compose state. Dismissing the sheet
 * and the skip action share one path: if a payment method is selected, submitPaymentSelection
 * passes it to selectPaymentMethod and then calls onFinish. Otherwise only onDismiss runs. The
 * pay-with-card action calls onFinish directly and submits nothing.
 */
package payments.bottomsheet

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.PieBottomSheetModal as BottomSheet
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetControls.PullTabControls
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetContents.SmallIllustrationContents
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetTitle.TextTitle
import com.privomex.pie2.utils.Action
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import payments.R
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentmodels.PaymentMethod
import paymentmodels.PaymentPartnersUiState
import model.DisplayItem as SubPaymentMethod
import payments.selection.selectPaymentMethod
import payments.subpayment.SubPaymentSelection
import pie.R as PieR
import sheet.AppBottomSheet
import theme.ThemeValues

@Composable
internal fun JetPlusPaymentUnsupportedBottomSheet(
    viewModel: PaymentProvidersViewModel,
    onDismiss: () -> Unit,
    onFinish: () -> Unit,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes this composable to the flow, so the sheet recomposes whenever the
    // partners state changes.
    val partnersUiState = viewModel.paymentPartnersUiState.collectAsState().value
    // The safe cast gives null for any state other than Loaded, so brandName falls back through
    // orEmpty while partners are loading or failed.
    val successPartnersUiState = partnersUiState as? PaymentPartnersUiState.Loaded
    // The State holders are kept, not their values, so the click and dismiss lambdas read the
    // selection current when they run, not the one captured at composition.
    val selectedPaymentMethod = viewModel.selectedPaymentMethod.collectAsState()
    val selectedSubPaymentMethod = viewModel.selectedSubPaymentMethod.collectAsState()
    // The same brandName fills the title, the skip label and both format arguments of the body
    // text.
    val brandName = successPartnersUiState?.partner?.name.orEmpty()
    AppBottomSheet(
        true,
        windowAdaptiveInfo = currentWindowAdaptiveInfo(),
    ) {
        BottomSheet(
            header =
                BottomSheetHeader(
                    controls = PullTabControls,
                    contents =
                        SmallIllustrationContents(
                            painter = painterResource(PieR.drawable.img_pie_cancel_payment_small),
                            backgroundColor = ThemeValues.colors.illustrationBackground,
                        ),
                    title = TextTitle(
                            text = stringResource(
                                R.string.payment_options_jet_plus_subscription_card_preselection_title,
                                brandName,
                            ),
                        ),
                ),
            // Dismissing still submits the current selection when one exists
            onClose = {},
            onDismiss = {
                selectedPaymentMethod.currentPaymentMethod()?.let { selectedPaymentMethod ->
                    selectedPaymentMethod.submitPaymentSelection(
                        selectedSubPaymentMethod = selectedSubPaymentMethod.currentSubPaymentMethod(),
                        onUiAction = onUiAction,
                        onFinish = onFinish,
                    )
                } ?: onDismiss()
            },
            modifier = modifier,
            footer =
                BottomSheetFooter(
                    mainAction =
                        Action(
                            label = stringResource(R.string.payment_options_pay_with_card),
                            onClick = onFinish,
                        ),
                    secondaryAction =
                        Action(
                            label = stringResource(
                                R.string.payment_options_jet_plus_subscription_skip_jet_plus,
                                brandName,
                            ),
                            onClick = {
                                selectedPaymentMethod.currentPaymentMethod()?.let { selectedPaymentMethod ->
                                    selectedPaymentMethod.submitPaymentSelection(
                                        selectedSubPaymentMethod = selectedSubPaymentMethod.currentSubPaymentMethod(),
                                        onUiAction = onUiAction,
                                        onFinish = {
                                            onFinish()
                                        },
                                    )
                                } ?: onDismiss()
                            },
                        ),
                    variant = BottomSheetFooter.FooterVariant.FullWidth,
                ),
        ) {
            // The body has a single text item; the string resource takes brandName for two
            // separate placeholders.
            item {
                Text(
                    text =
                        stringResource(
                            R.string.payment_options_jet_plus_subscription_card_required_payment_method_update_notification,
                            brandName,
                            brandName,
                        ),
                    color = ThemeValues.textColors.body,
                )
            }
        }
    }
}

/**
 * Reading value when the lambda runs returns the latest collected payment method, or null when
 * none is selected.
 */
private fun State<PaymentMethod?>.currentPaymentMethod(): PaymentMethod? = value

/**
 * Null here means no sub-payment is chosen, and submitPaymentSelection still proceeds with empty
 * sub-payment fields.
 */
private fun State<SubPaymentMethod?>.currentSubPaymentMethod(): SubPaymentMethod? = value

// Applies the chosen method with its sub-payment details, then finishes the flow
private fun PaymentMethod.submitPaymentSelection(
    selectedSubPaymentMethod: SubPaymentMethod?,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    onFinish: () -> Unit,
) {
    // With no sub-payment method, the id and display name become empty through orEmpty and the
    // category is null. recurring is always false here, and fromJetPlusSubscriptionUnsupport marks
    // the selection as coming from this sheet.
    selectPaymentMethod(
        paymentMethod = this,
        selectedSubPayment = SubPaymentSelection(
            encodedSubPayment = selectedSubPaymentMethod?.id.orEmpty(),
            encodedSubPaymentName = selectedSubPaymentMethod?.displayName.orEmpty(),
        ),
        recurring = false,
        onEvent = onUiAction,
        preselectedCardSubPaymentMethodCategory = selectedSubPaymentMethod?.category,
        fromJetPlusSubscriptionUnsupport = true,
    )
    // onFinish runs after selectPaymentMethod returns, so the flow ends only once the selection
    // and any onUiAction events have been dispatched.
    onFinish()
}
