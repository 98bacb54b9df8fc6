/*
 * Bundles five no-argument click callbacks, one for each payment-related terms or privacy link.
 */
package com.renvalio.widgets.composable

internal data class PaymentClickableTextAction(
    val onPaymentTermsAndConditions: () -> Unit,
    val onPaymentPrivacyPolicy: () -> Unit,
    val onTrueLayerTermsAndConditions: () -> Unit,
    val onTrueLayerPrivacyPolicy: () -> Unit,
    val onAfterpayTerms: () -> Unit,
)
