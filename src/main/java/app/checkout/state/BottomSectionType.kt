/*
 * Two-value section type that is parcelled as its constant name.
 */
package app.checkout.state

import android.os.Parcel
import android.os.Parcelable

enum class BottomSectionType: Parcelable {
    WARNING,
    INFO;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name instead of the ordinal means reordering the constants keeps decoding
        // intact, but renaming a constant breaks it.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomSectionType> {
        override fun createFromParcel(parcel: Parcel): BottomSectionType {
            // Throws if the string read is null or names no constant.
            return BottomSectionType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BottomSectionType?> {
            return arrayOfNulls(size)
        }
    }
}
