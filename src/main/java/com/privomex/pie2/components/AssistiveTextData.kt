/*
 * Holds a non-blank text and its visual variant, and lets the pair cross Android Parcel
 * boundaries. The constructor rejects blank text, so every instance has readable text, including
 * one rebuilt by CREATOR. Equality and hashing both use the two fields.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable

/**
 * Assistive text together with its visual variant.
 *
 * @property text The assistive text content to display; must not be blank
 * @property variant The visual style variant of the assistive text
 */
class AssistiveTextData(
    val text: String,
    val variant: AssistiveTextVariant,
) : Parcelable {
    init {
        // This check runs on every construction path. A blank string read back from a parcel
        // therefore throws IllegalArgumentException too.
        require(text.isNotBlank()) { "AssistiveTextData.text cannot be blank or empty. It must be accessible by Screen Readers!" }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssistiveTextData) return false

        if (text != other.text) return false
        if (variant != other.variant) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + variant.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssistiveTextData(text=$text, variant=$variant)"
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(text)
        // The variant is written by its enum name, and createFromParcel reads the two strings back
        // in this same order. A name with no matching constant makes valueOf throw.
        parcel.writeString(variant.name)
    }

    companion object CREATOR : Parcelable.Creator<AssistiveTextData> {
        override fun createFromParcel(parcel: Parcel): AssistiveTextData {
            return AssistiveTextData(
                text = parcel.readString()!!,
                variant = AssistiveTextVariant.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<AssistiveTextData?> {
            return arrayOfNulls(size)
        }
    }
}
