package redirection

import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentmodels.PaymentMethod
import payments.selection.selectPaymentMethod
import payments.subpayment.SubPaymentSelection

/** Starts paying with [method] through the bank [subPaymentMethod] (with its logo). */
fun startSubPaymentMethodPayment(
    method: PaymentMethod,
    subPaymentMethod: SubPaymentSelection,
    recurring: Boolean,
    onUiEvent: (PaymentProviderUiEvent) -> Unit,
    logoUrl: String? = null,
) = selectPaymentMethod(method, subPaymentMethod, recurring, onUiEvent, logoUrl = logoUrl)
