package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * The address lines sent to the forward geocoder.
 */
@Serializable
data class ApiGeocodingRequest(
    val streetInfo: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val city: String? = null,
    val postcode: String? = null,
    val noPostcodeFilter: Boolean? = null,
)

/**
 * The geocoder's best guess for an address or a point.
 */
@Serializable
data class ApiGeocodingResult(
    val latitude: Double,
    val longitude: Double,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val streetName: String? = null,
    val houseNumber: String? = null,
    val city: String? = null,
    val postcode: String? = null,
    val countryCode: String? = null,
    val accuracy: String? = null,
    val displayLines: ApiAddressDisplayLines? = null,
)

/**
 * The geocoder's suggestions for a partly typed address.
 */
@Serializable
data class ApiGeocodingDetailsResult(
    val results: List<ApiGeocodingResult> = emptyList(),
)

/**
 * A GeoJSON point: coordinates are longitude, latitude.
 */
@Serializable
data class ApiGeometry(
    val type: String,
    val coordinates: List<Double>,
)

@Serializable
data class ApiProperties(
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val postcode: String? = null,
    val displayLines: ApiAddressDisplayLines? = null,
)

/**
 * How the display lines are to be laid out: how many lines the full address takes.
 */
@Serializable
data class ApiDisplayMetadata(
    val lineCount: Int,
    val countryCode: String? = null,
)
