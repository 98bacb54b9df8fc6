package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

/** The payment block of a checkout: the payment methods applied to it. */
@Serializable
data class PaymentInfoResponse(val methods: List<PaymentMethodResponse>)

@Serializable
data class PaymentMethodResponse(val type: String, val amount: Double)

/** The payment options a partner offers for a checkout. */
@Serializable
data class PaymentOptionsPartnersResponse(val paymentOptions: List<PartnerPaymentOptionResponse>)

/** availability: "AVAILABLE" or "UNAVAILABLE"; [detail] a saved detail such as a card type. */
@Serializable
data class PartnerPaymentOptionResponse(
    val name: String,
    val availability: String,
    val value: String? = null,
    val detail: PaymentOptionDetailResponse? = null,
)

@Serializable
data class PaymentOptionDetailResponse(val name: String, val value: String)
