package com.renvalio.checkout.api.model.request

/**
 * One change to the checkout, sent in a list by PATCH: [op] "add", "replace" or "remove" at [path]
 * (e.g. "/customer/phoneNumber", "/notes/courier"), with the new [value].
 */
data class CheckoutUpdateRequestBody(val op: String, val path: String, val value: Any? = null)

/** Places the order: the payments that cover it and the total the customer was shown. */
data class PayCheckoutRequestBody(val payments: List<PayCheckoutPayment>, val total: Double)

data class PayCheckoutPayment(val type: String, val amount: Double)

/** Authorises a payment provider's payment (card, wallet, PayPal). */
data class PaymentProviderAuthoriseRequest(
    val paymentMethodId: String,
    val identifier: String,
    val paymentToken: String,
    val additionalPayPalData: AdditionalPayPalDataRequest?,
)

data class AdditionalPayPalDataRequest(val basketId: String, val payPalTermsVersion: String, val userAcceptedTerms: Boolean)
