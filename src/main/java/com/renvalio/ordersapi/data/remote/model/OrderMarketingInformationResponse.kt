/*
 * Serializable body that holds one private returning-customer flag.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderMarketingInformationResponse(private val isReturningCustomer: Boolean)
