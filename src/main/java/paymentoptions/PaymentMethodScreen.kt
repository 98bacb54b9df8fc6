package paymentoptions

import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentmodels.PaymentMethod
import payments.selection.selectPaymentMethod
import payments.subpayment.SubPaymentSelection

/** Chooses [paymentMethod] with the choice [request] made under it (see selectPaymentMethod). */
fun PaymentMethodScreen(
    paymentMethod: PaymentMethod,
    request: SubPaymentSelection,
    recurring: Boolean,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    isJetPlusSkipped: Boolean = false,
) = selectPaymentMethod(paymentMethod, request, recurring, onUiAction, fromJetPlusSubscriptionUnsupport = isJetPlusSkipped)
