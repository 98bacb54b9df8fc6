/*
 * Makes a map point parcelable by hand: writeToParcel writes latitude and then longitude as
 * doubles, and CREATOR reads them back in that same order.
 */
package app.basket

import android.os.Parcel
import android.os.Parcelable

/** A point on the map, written to a parcel latitude first. */
data class GeoLocation(val latitude: Double, val longitude: Double) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocation> = object : Parcelable.Creator<GeoLocation> {
            // Arguments are evaluated left to right, so the first readDouble becomes latitude;
            // changing either order would swap the coordinates.
            override fun createFromParcel(source: Parcel): GeoLocation = GeoLocation(source.readDouble(), source.readDouble())
            override fun newArray(size: Int): Array<GeoLocation?> = arrayOfNulls(size)
        }
    }
}
