/*
 * Forwards to SubPaymentMethodScreen and renames its inputs. The initial selection becomes the
 * displayed selection, back goes to navigateToPreviousScreen, and UI events go to the host.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import selection.PaymentSelection

/** The bank list of the payment options graph: the sub-payment methods of the selected method. */
@Composable
internal fun PaymentOptionsBankList(
    viewModel: PaymentProvidersViewModel,
    initialSelectedPayment: PaymentSelection,
    isLargeScreen: Boolean,
    navigateToPreviousScreen: () -> Unit,
    paymentOptionsScreenUiAction: (PaymentProviderUiEvent) -> Unit,
) {
    // The caller's view model instance is passed on, so this list works on the caller's state.
    SubPaymentMethodScreen(
        viewModel = viewModel,
        displayPaymentSelection = initialSelectedPayment,
        isLargeScreen = isLargeScreen,
        onBackClicked = navigateToPreviousScreen,
        onUiEvent = paymentOptionsScreenUiAction,
    )
}
