package com.privomex.analytics.model.cust

/** Analytics context (schema 1-0-0): the partner an event is about. */
data class ContextPartnerV1_0_0(
    val id: String,
    val isAdvertised: Boolean?,
    val minimumOrderValue: Double?,
    val position: Int?,
)
