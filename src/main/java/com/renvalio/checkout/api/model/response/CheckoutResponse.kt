package com.renvalio.checkout.api.model.response

import com.privomex.payments.api.data.model.PaymentInfoResponse
import com.renvalio.checkout.api.model.domain.Tipping
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Data Mapping between api response and internal model
 */
@Serializable
data class CheckoutResponse(
    val restaurant: Restaurant,
    val serviceType: String,
    val purchase: Purchase,
    val customer: Customer,
    val fulfilment: Fulfilment,
    val isFulfillable: Boolean = false,
    val issues: List<Issue>,
    val notes: Notes? = null,
    val voucher: Voucher? = null,
    val tipping: Tipping? = null,
    val currency: String? = null,
    val deliveryOptions: DeliveryOptionsResponse? = null,
    val additionalProducts: AdditionalProductsResponse? = null,
    @Transient val conversationId: String = "",
    val payment: PaymentInfoResponse? = null
)
