package com.privomex.pie2.utils

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Data class used to pass and ensure accessibility for sliders.
 *
 * @param stateDescription Closure for announcing `amount` should take the value of the
 * current float val and convert to usable literal. Eg. "75%" instead of .75f; It is recommended
 * that you utilize any Locale sensitive formatters in android.text.format or java.text packages
 *
 * Example: __stateDescription* = { value, amount -> "$amount%" }* or "* $value%* "
 *
 */
data class AccessibleSlider(
    val stateDescription: (value: Float, uniqueId: Int) -> String,
    val contentDescription: String? = null,
) : Parcelable {
    /**
     * A null contentDescription is allowed, but a blank one is not.
     */
    init {
        require(contentDescription == null || contentDescription.isNotBlank()) {
            "contentDescription cannot be blank or empty. Sliders must be accessible by Screen Readers!"
        }
        // Probes the lambda once at construction with (0f, 0), so it must be callable then; other
        // values are not checked.
        require(stateDescription(0f, 0).isNotBlank()) {
            "stateDescription cannot return an empty string. Sliders must be accessible by Screen Readers!"
        }
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel: the serializable first, then
     * the string. The cast throws unless stateDescription is Serializable at runtime.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(stateDescription as Serializable)
        dest.writeString(contentDescription)
    }

    class AccessibleSliderCreator : Parcelable.Creator<AccessibleSlider> {
        override fun createFromParcel(parcel: Parcel): AccessibleSlider {
            // Going through the constructor re-runs the init checks on unparcelled data.
            return AccessibleSlider(
                parcel.readSerializable() as (value: Float, uniqueId: Int) -> String,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccessibleSlider?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR, so it must stay a JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibleSlider> = AccessibleSliderCreator()
    }
}
