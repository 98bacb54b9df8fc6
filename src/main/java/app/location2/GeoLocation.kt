/*
 * A parcelable coordinate pair whose Gson keys are the capitalised "Latitude" and "Longitude".
 */
package app.location2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeoLocation(
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
) : Parcelable
