/*
 * Holds one purchasable option and moves it across Android Parcels. It carries texts, a voucher
 * code, a membership id, price, minimum order value, duration, selection and availability flags, a
 * text resource and an optional list of reasons the option cannot be used. writeToParcel writes
 * the fields in a fixed order, and createFromParcel reads them back in that same order, so a field
 * added to one must be added at the same position in the other. Booleans travel as the ints 1 or
 * 0. Reasons are written with writeParcelable, which records each entry's class name so that the
 * read side picks the matching subclass CREATOR.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.renvalio.utilities.text.TextResource

data class OneTimePurchaseModelOption(
    val name: String,
    val description: String,
    val voucherCode: String,
    val membershipId: String,
    val price: Double,
    val moreDetailsInfo: String,
    val minOrderValue: Double,
    val duration: Int,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val brandPlus: TextResource,
    val subscription: Boolean,
    val canNotUseReasons: List<CanNotUseReason>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OneTimePurchaseModelOption> {
        /**
         * Reads in exactly the order writeToParcel writes. Each `!!` makes a null string in that
         * slot throw NullPointerException instead of producing an instance.
         */
        override fun createFromParcel(parcel: Parcel) = OneTimePurchaseModelOption(
            name = parcel.readString()!!,
            description = parcel.readString()!!,
            voucherCode = parcel.readString()!!,
            membershipId = parcel.readString()!!,
            price = parcel.readDouble(),
            moreDetailsInfo = parcel.readString()!!,
            minOrderValue = parcel.readDouble(),
            duration = parcel.readInt(),
            isSelected = parcel.readInt() != 0,
            isAvailable = parcel.readInt() != 0,
            brandPlus = parcel.readParcelable<TextResource>(OneTimePurchaseModelOption::class.java.classLoader) as TextResource,
            subscription = parcel.readInt() != 0,
            canNotUseReasons = with(parcel) {
                // A leading 0 marks a null list, and any other value means a count follows. For
                // example, two reasons were written as 1, 2 and then two parcelables, so this
                // reads 1, then loops twice.
                if (readInt() == 0) {
                    null
                } else {
                    // Entries are taken as read, without checking for null
                    (0 until readInt()).map {
                        // The enclosing class's loader resolves whichever CanNotUseReason subclass
                        // name writeParcelable stored for this entry.
                        readParcelable<CanNotUseReason>(OneTimePurchaseModelOption::class.java.classLoader)
                    } as List<CanNotUseReason>
                }
            }
        )

        override fun newArray(size: Int): Array<OneTimePurchaseModelOption?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(description)
            writeString(voucherCode)
            writeString(membershipId)
            writeDouble(price)
            writeString(moreDetailsInfo)
            writeDouble(minOrderValue)
            writeInt(duration)
            writeInt(if (isSelected) 1 else 0)
            writeInt(if (isAvailable) 1 else 0)
            writeParcelable(brandPlus, flags)
            writeInt(if (subscription) 1 else 0)
            // Null and empty lists stay distinct. A null list writes only 0. An empty list writes
            // 1 then 0, so it reads back as an empty list rather than null.
            canNotUseReasons.run {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(size)
                    forEach { canNotUseReason -> writeParcelable(canNotUseReason, flags) }
                }
            }
        }
    }

    /**
     * Each subtype parcels only displayText and has its own CREATOR. Restoring therefore depends
     * on the class name written by writeParcelable, not on any tag written here.
     */
    sealed class CanNotUseReason(
        open val displayText: String
    ) : Parcelable {

        data class MinOrderNotReached(override val displayText: String) : CanNotUseReason(displayText) {
            companion object CREATOR : Parcelable.Creator<MinOrderNotReached> {
                override fun createFromParcel(parcel: Parcel) = MinOrderNotReached(parcel.readString()!!)
                override fun newArray(size: Int): Array<MinOrderNotReached?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(displayText)
            }
        }

        data class NotSupportedPartner(override val displayText: String) : CanNotUseReason(displayText) {
            companion object CREATOR : Parcelable.Creator<NotSupportedPartner> {
                override fun createFromParcel(parcel: Parcel) =
                    NotSupportedPartner(parcel.readString()!!)
                override fun newArray(size: Int): Array<NotSupportedPartner?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(displayText)
            }
        }
    }
}
