package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * The display lines of an address to be used to display from the api's perspective
 * and intended for the end user
 */
@Serializable
data class ApiAddressDisplayLines(
    val metadata: ApiDisplayMetadata,
    val parts: List<String?>?,
    val full: String?,
)
