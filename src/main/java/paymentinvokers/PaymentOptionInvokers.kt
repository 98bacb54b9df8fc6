/*
 * Selects a payment method through selectPaymentMethod, after converting the optional cash
 * composition into cash details.
 */
package paymentinvokers

import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.cashDetailsOf
import paymentmodels.PaymentCashUiState
import paymentmodels.PaymentMethod
import payments.selection.selectPaymentMethod
import payments.subpayment.SubPaymentSelection

object PaymentOptionInvokers {
    /** Chooses [paymentMethod] (nothing happens while none is selected) with the cash composition chosen. */
    fun invokePaymentSelection(
        paymentMethod: PaymentMethod?,
        values: SubPaymentSelection,
        recurring: Boolean,
        onUiAction: (PaymentProviderUiEvent) -> Unit,
        cashComposition: PaymentCashUiState.CashComposition? = null,
    ) {
        // A null method returns here, before any UI action is sent.
        paymentMethod ?: return
        // cashDetailsOf gets null when the caller gave no cash composition, which is the default.
        selectPaymentMethod(paymentMethod, values, recurring, onUiAction, cashDetails = cashDetailsOf(cashComposition))
    }
}
