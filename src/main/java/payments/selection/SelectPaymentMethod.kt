/*
 * Builds one PaymentSelection from the method and its sub-choice and sends it to onEvent as a
 * Selected event; nothing is returned or kept here.
 */
package payments.selection

import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentmodels.PaymentMethod
import payments.subpayment.SubPaymentSelection
import selection.PaymentCardDetails
import selection.PaymentSelection

/**
 * Hands the chosen [paymentMethod] to [onEvent] as the caller's new selection, with the choice made
 * under it ([selectedSubPayment], empty when none), whether it recurs, and a cash payment's change.
 */
fun selectPaymentMethod(
    paymentMethod: PaymentMethod,
    selectedSubPayment: SubPaymentSelection,
    recurring: Boolean,
    onEvent: (PaymentProviderUiEvent) -> Unit,
    preselectedCardSubPaymentMethodCategory: String? = null,
    fromJetPlusSubscriptionUnsupport: Boolean = false,
    cashDetails: PaymentCardDetails? = null,
    logoUrl: String? = null,
) {
    // An empty key becomes null, so SubPaymentSelection("", "") arrives as no sub-choice; this one
    // value fills both selectionReference and subPaymentMethodId.
    val subPaymentId = selectedSubPayment.encodedSubPayment?.takeIf { it.isNotEmpty() }
    // The optional logo becomes a one-item options list, or an empty list when logoUrl is null;
    // selected is always true, and the sub-choice name follows the same empty-to-null rule as the
    // key.
    onEvent(
        PaymentProviderUiEvent.Selected(
            PaymentSelection(
                id = paymentMethod.name,
                name = paymentMethod.displayName,
                selectionReference = subPaymentId,
                paymentType = paymentMethod.type,
                isSaved = paymentMethod.isSaved,
                cardDetails = preselectedCardSubPaymentMethodCategory,
                options = listOfNotNull(logoUrl),
                selected = true,
                last4Digits = paymentMethod.last4Digits,
                expiryDate = paymentMethod.expiryDate,
                nonProviderPaymentDetails = cashDetails,
                subPaymentMethodId = subPaymentId,
                subPaymentMethodName = selectedSubPayment.encodedSubPaymentName?.takeIf { it.isNotEmpty() },
                isRecurring = recurring,
                isJetPlusSkipped = fromJetPlusSubscriptionUnsupport,
            ),
        ),
    )
}
