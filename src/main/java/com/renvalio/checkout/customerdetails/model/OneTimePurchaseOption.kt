/*
 * Describes a one-time purchase option as displayed: a title and subtitle as text resources, name,
 * description, membership id, enabled and selected flags, price, duration, a cancellation flag and
 * an optional warning. It is passed between components as a Parcel. writeToParcel and
 * createFromParcel walk the fields in the same fixed order, with booleans encoded as 1 or 0.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.renvalio.utilities.text.TextResource

data class OneTimePurchaseOption(
    val title: TextResource,
    val subtitle: TextResource,
    val optionName: String,
    val optionDescription: String,
    val membershipId: String,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val price: Double,
    val duration: Int,
    val isCancellationAllowed: Boolean,
    val warningText: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OneTimePurchaseOption> {
        /**
         * The two nested text resources come first and must not be null. warningText is the only
         * field read without `!!`, so a null warning survives the round trip as null.
         */
        override fun createFromParcel(parcel: Parcel) = OneTimePurchaseOption(
            title = parcel.readParcelable(OneTimePurchaseOption::class.java.classLoader)!!,
            subtitle = parcel.readParcelable(OneTimePurchaseOption::class.java.classLoader)!!,
            optionName = parcel.readString()!!,
            optionDescription = parcel.readString()!!,
            membershipId = parcel.readString()!!,
            isEnabled = parcel.readInt() != 0,
            isSelected = parcel.readInt() != 0,
            price = parcel.readDouble(),
            duration = parcel.readInt(),
            isCancellationAllowed = parcel.readInt() != 0,
            warningText = parcel.readString()
        )

        override fun newArray(size: Int): Array<OneTimePurchaseOption?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(title, flags)
            writeParcelable(subtitle, flags)
            writeString(optionName)
            writeString(optionDescription)
            writeString(membershipId)
            // The reader treats any nonzero int as true, so only 0 restores false.
            writeInt(if (isEnabled) 1 else 0)
            writeInt(if (isSelected) 1 else 0)
            writeDouble(price)
            writeInt(duration)
            writeInt(if (isCancellationAllowed) 1 else 0)
            writeString(warningText)
        }
    }
}
