package app.product

import android.os.Parcel
import android.os.Parcelable

/** One picture of a menu item: its address and the size it was cut to. */
/** [provider] is the image service that cut it; the product details show only Cloudinaryv2 ones. */
data class Image(val url: String, val width: Int, val height: Int, val provider: String = "") : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(provider)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
