/*
 * Carries a tip amount, its display label and flags describing the kind of update. It also carries
 * an optional clearTip callback. Only the six plain fields are parcelled, in the same order on
 * write and read. The callback is never written, so a restored instance holds the default empty
 * lambda and not the one it was created with.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for providing relevant details and behaviour on tip updates.
 */
data class TipUpdateDetails(
    val tipAmount: Double = 0.0,
    val tipAmountLabel: String,
    val hasCurrencySymbol: Boolean,
    val isCustomTipAmount: Boolean = false,
    val isChipLabelsUpdate: Boolean = false,
    val isSuggestionChipLabelsUpdate: Boolean = false,
    val clearTip: (() -> Unit)? = {}
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TipUpdateDetails> {
        /**
         * clearTip is not passed, so the constructor default `{}` applies here, even if the
         * original held null or another lambda.
         */
        override fun createFromParcel(parcel: Parcel) = TipUpdateDetails(
            tipAmount = parcel.readDouble(),
            tipAmountLabel = parcel.readString()!!,
            hasCurrencySymbol = parcel.readInt() != 0,
            isCustomTipAmount = parcel.readInt() != 0,
            isChipLabelsUpdate = parcel.readInt() != 0,
            isSuggestionChipLabelsUpdate = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TipUpdateDetails?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The write order must match the reads above: amount, label, then the four flags as 1
            // or 0.
            writeDouble(tipAmount)
            writeString(tipAmountLabel)
            writeInt(if (hasCurrencySymbol) 1 else 0)
            writeInt(if (isCustomTipAmount) 1 else 0)
            writeInt(if (isChipLabelsUpdate) 1 else 0)
            writeInt(if (isSuggestionChipLabelsUpdate) 1 else 0)
        }
    }
}
