/*
 * Gson-mapped pair of ZipCode and GeoLocation fields; either one may be null.
 */
package app.location2

import com.google.gson.annotations.SerializedName

internal data class Location(
    @SerializedName("ZipCode")
    val zipCode: String?,
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation?,
)
