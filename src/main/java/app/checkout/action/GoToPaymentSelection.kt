/*
 * ActionBase carrying restaurant id, service type and basket id as strings, a PaymentSelection, an
 * offline-restriction flag and a LocalizedText list.
 */
package app.checkout.action

import selection.PaymentSelection
import text.LocalizedText

data class GoToPaymentSelection(
    val restaurantId: String,
    val serviceType: String,
    val basketId: String,
    val displayPaymentSelection: PaymentSelection,
    val hasPaymentMethodOfflineRestriction: Boolean,
    val deductionsUnavailableTextResourceList: List<LocalizedText>
) : ActionBase()
