/*
 * Contract for turning a provider id into an icon URL, or null.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

interface PaymentProviderIconSource {
    fun getIconUrl(id: String): String?
}
