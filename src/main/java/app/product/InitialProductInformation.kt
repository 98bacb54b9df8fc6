package app.product

import android.os.Parcel
import android.os.Parcelable

/** The price per unit and the deposit a product shows before it is chosen (texts, absent when not given). */
data class InitialProductInformation(val pricePerUnit: String?, val deposit: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pricePerUnit)
        dest.writeString(deposit)
    }

    companion object CREATOR : Parcelable.Creator<InitialProductInformation> {
        override fun createFromParcel(parcel: Parcel) = InitialProductInformation(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<InitialProductInformation?> = arrayOfNulls(size)
    }
}
