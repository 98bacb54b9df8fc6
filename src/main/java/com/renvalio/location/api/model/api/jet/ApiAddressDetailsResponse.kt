package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * Represents the response structure for address details requests.
 */
@Serializable
data class ApiAddressDetailsResponse(
    val features: List<ApiAddressDetailsFeature>,
)
