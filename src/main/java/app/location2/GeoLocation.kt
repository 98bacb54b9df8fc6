package app.location2

import com.google.gson.annotations.SerializedName

data class GeoLocation(
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
)
