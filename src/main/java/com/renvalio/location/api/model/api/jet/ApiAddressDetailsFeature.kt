package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * Represents an individual feature in address details.
 */
@Serializable
data class ApiAddressDetailsFeature(
    val geometry: ApiGeometry,
    val properties: ApiProperties,
)
