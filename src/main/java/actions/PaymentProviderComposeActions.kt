package actions

import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import tracking.PaymentsEventTracker

/**
 * Handles the screen's events that stay within the payment options screens (the activity handles
 * the ones that close it).
 */
class PaymentProviderComposeActions(
    private val viewModel: PaymentProvidersViewModel,
    private val paymentsEventTracker: PaymentsEventTracker,
) {
    fun handleEvent(event: PaymentProviderUiEvent) {
        when (event) {
            is PaymentProviderUiEvent.Dismissed -> viewModel.dispatchUiEvent(PaymentProvidersEvent.Dismissed(event.isDismissed))
            is PaymentProviderUiEvent.Selected -> paymentsEventTracker.trackPaymentProviderSelected(event.selection.trackingName)
            is PaymentProviderUiEvent.Deleted -> Unit
            else -> Unit
        }
    }
}
