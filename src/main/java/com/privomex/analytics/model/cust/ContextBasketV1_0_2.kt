package com.privomex.analytics.model.cust

/** Analytics context (schema 1-0-2): the basket an event is about, with its amounts. */
data class ContextBasketV1_0_2(
    val id: String,
    val total: Double,
    val deliveryFee: Double,
    val serviceFee: Double,
)
