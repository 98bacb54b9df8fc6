/*
 * Holds a bottom section's text, its type and an optional sheet type, and writes them into a
 * Parcel by hand so the state can be saved and rebuilt.
 */
package app.checkout.state

import android.os.Parcel
import android.os.Parcelable
import checkout.customerdetails.nav.BottomSheetType
import text.LocalizedText

data class BottomSectionState(
    val bottomSectionText: LocalizedText,
    val bottomSectionType: BottomSectionType,
    val bottomSectionSheetType: BottomSheetType? = null
) : Parcelable {

    /**
     * The field order must match what createFromParcel reads: text, type name, then a 1 or 0 flag,
     * followed by the sheet name only when the flag is 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bottomSectionText, flags)
        bottomSectionType.writeToParcel(parcel, flags)
        bottomSectionSheetType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomSectionState> {
        override fun createFromParcel(parcel: Parcel): BottomSectionState {
            // A zero flag gives null without reading a string; otherwise valueOf throws if the
            // name matches no BottomSheetType.
            return BottomSectionState(
                parcel.readParcelable<LocalizedText>(BottomSectionState::class.java.classLoader)!!,
                BottomSectionType.CREATOR.createFromParcel(parcel),
                when (parcel.readInt() == 0) {
                    true -> null
                    else -> BottomSheetType.valueOf(parcel.readString()!!)
                },
            )
        }

        override fun newArray(size: Int): Array<BottomSectionState?> {
            return arrayOfNulls(size)
        }
    }
}
