/*
 * Carries a search type, an area id and an optional geo location and address through a Parcel.
 * writeToParcel and LocationInfoCreator must keep the same field order and the same presence
 * flags, or reading shifts onto the wrong bytes.
 */
package app.basket

import android.os.Parcel
import android.os.Parcelable

data class LocationInfo(
    val searchType: SearchType,
    val areaId: String,
    val geoLocation: GeoLocation?,
    val address: Address?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the enum by name; the creator maps it back with valueOf, which throws for a name
        // that no longer exists.
        dest.writeString(searchType.name)
        dest.writeString(areaId)
        // Writes 0 for absent or 1 for present before each nullable part, so the reader knows
        // whether a nested object follows.
        if (geoLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geoLocation.writeToParcel(dest, flags)
        }
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoCreator()
    }

    class LocationInfoCreator : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(source: Parcel): LocationInfo {
            // Arguments are evaluated left to right, matching the write order: type, area id, flag
            // and geo location, then flag and address.
            return LocationInfo(SearchType.valueOf(source.readString()!!),
                    source.readString()!!,
                    if (source.readInt() == 0) null else GeoLocation.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<LocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
