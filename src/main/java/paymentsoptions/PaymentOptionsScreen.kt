/*
 * Shows a title, then one body chosen by the view model's state: a spinner, an error with a retry
 * button, or the providers list. Events from the list go to the view model, and each method the
 * view model later emits on paymentMethodConfirmed is turned into a selection through
 * PaymentMethodScreen and passed to paymentOptionsScreenUiAction. A local flag lets the list's own
 * report of its selected row be dropped, so that only taps reach the view model.
 */
package paymentsoptions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentProvidersList
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import dimensions.ScreenWidth
import events.ObserveAsEvents
import paymentevents.PaymentUiEvent
import paymentmodels.PaymentMethod
import paymentmodels.PaymentOptionsUiState
import paymentoptions.PaymentMethodScreen
import payments.R
import payments.subpayment.SubPaymentSelection
import selection.PaymentSelection

/**
 * The payment methods the order can be paid with, saved ones first. Tapping one asks the view model
 * for its next step; a method with nothing left to ask goes back to the caller.
 */
@Composable
fun PaymentOptionsScreen(
    viewmodel: PaymentProvidersViewModel,
    initialSelectedPayment: PaymentSelection,
    isLargeScreen: Boolean,
    paymentOptionsScreenUiAction: (PaymentProviderUiEvent) -> Unit,
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewmodel.paymentOptionsUiState.collectAsState()
    // Each confirmed method goes up with an empty sub-choice and recurring set to false.
    ObserveAsEvents(viewmodel.paymentMethodConfirmed) { method ->
        PaymentMethodScreen(method, SubPaymentSelection("", ""), false, paymentOptionsScreenUiAction)
    }
    // On large screens the column takes only the largeScreenFraction share of the width; otherwise
    // it takes the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth(if (isLargeScreen) ScreenWidth.largeScreenFraction else 1f)
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(R.string.checkout_details_payment_screen_payments_title),
            style = AppTheme.typography.sectionTitle,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        // Binding the state to current gives the Loaded branch a smart-cast value to hand to the
        // list.
        when (val current = state) {
            // The box fills the remaining space so the spinner sits at its centre.
            PaymentOptionsUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is PaymentOptionsUiState.Error -> Column {
                Text(stringResource(R.string.payment_options_error))
                // Retry sends Initialise with the view model's own initialSelection, not with
                // initialSelectedPayment.
                TextButton(onClick = { viewmodel.dispatchUiEvent(PaymentProvidersEvent.Initialise(viewmodel.initialSelection)) }) {
                    Text(stringResource(R.string.payment_options_retry))
                }
            }
            is PaymentOptionsUiState.Loaded -> {
                // The list enables confirm and then reports its selected row as it opens (and once a
                // tapped row turns selected); only a tap goes on, so the screen doesn't close at once.
                var isReportingSelection by remember { mutableStateOf(false) }
                // Clicks on a PaymentMethod item or an available item are rewritten as
                // MethodClicked for that method, and other events pass on unchanged. While the
                // flag is set, the next event of any kind is dropped and the flag is cleared, so
                // each setIsConfirmEnabled(true) swallows exactly one callback.
                PaymentProvidersList(
                    displayPaymentSelection = initialSelectedPayment,
                    paymentPartnerUiModel = current,
                    shouldShowDeletePaymentButton = false,
                    onItemClicked = { event ->
                        val tapped = (event as? PaymentUiEvent.ItemClickedEvent)?.item as? PaymentMethod
                            ?: (event as? PaymentUiEvent.AvailableItemSelectedEvent)?.item
                        val uiEvent = if (tapped != null) PaymentUiEvent.MethodClicked(tapped) else event
                        if (isReportingSelection) isReportingSelection = false
                        else viewmodel.dispatchUiEvent(PaymentProvidersEvent.UiEvent(uiEvent))
                    },
                    setIsConfirmEnabled = { isReportingSelection = it },
                )
            }
        }
    }
}
