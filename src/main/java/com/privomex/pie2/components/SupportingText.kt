/*
 * Models supporting text as one of three parcelable kinds: nothing, fixed text with an
 * accessibility description and live-region mode, or a count against a limit with functions that
 * build its descriptions. Each kind writes its fields to a Parcel in a fixed order, and its
 * creator reads them back in that same order, so the two must change together. Equality and
 * hashing are by value over the stored fields.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.semantics.LiveRegionMode
import java.io.Serializable

sealed interface SupportingText : Parcelable {
    /**
     * A singleton, so reading from a parcel always returns this same instance.
     */
    object NoneText : SupportingText {
        @JvmField
        val CREATOR: Parcelable.Creator<NoneText> = NoneTextCreator

        override fun describeContents(): Int = 0

        /**
         * All NoneText values are equal, and the fixed hash below keeps hashCode consistent with
         * that.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoneText) return false
            return true
        }

        override fun hashCode(): Int = 1929034919

        override fun toString(): String = "None"

        /**
         * Writes one int as a marker that the creator reads and drops, so both sides must keep it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        public object NoneTextCreator : Parcelable.Creator<NoneText> {
            public override fun createFromParcel(parcel: Parcel): NoneText {
                parcel.readInt()
                return NoneText
            }

            public override fun newArray(size: Int): Array<NoneText?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    class CustomText : SupportingText {
        private val text: String
        private val contentDescription: String?
        private val liveRegionMode: LiveRegionMode

        /**
         * The description defaults to the visible text and may be set to null explicitly. The live
         * region defaults to Polite.
         */
        constructor(text: String, contentDescription: String? = text, liveRegionMode: LiveRegionMode = LiveRegionMode.Polite) {
            this.text = text
            this.contentDescription = contentDescription
            this.liveRegionMode = liveRegionMode
        }

        fun getContentDescription() = contentDescription

        fun getLiveRegionMode() = liveRegionMode

        fun getText() = text

        override fun describeContents(): Int = 0

        /**
         * Compares all three fields, so the same text with a different description or live region
         * is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomText) return false
            if (text != other.text) return false
            if (contentDescription != other.contentDescription) return false
            if (liveRegionMode != other.liveRegionMode) return false
            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + (contentDescription?.hashCode() ?: 0)
            result = 31 * result + liveRegionMode.hashCode()
            return result
        }

        override fun toString(): String {
            return "Custom(text=" + text + ", contentDescription=" + contentDescription + ", liveRegionMode=" + liveRegionMode + ")"
        }

        /**
         * The mode is stored as 1 for Assertive and 0 otherwise, so any other mode reads back as
         * Polite.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(contentDescription)
            dest.writeInt(if (liveRegionMode == LiveRegionMode.Assertive) 1 else 0)
        }

        public object CustomTextCreator : Parcelable.Creator<CustomText> {
            /**
             * Reads text, description and mode in write order. The text is asserted non-null, so a
             * parcel holding a null text throws here.
             */
            public override fun createFromParcel(parcel: Parcel): CustomText {
                return CustomText(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
                )
            }

            public override fun newArray(size: Int): Array<CustomText?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomText> = CustomTextCreator
        }
    }
    
    /**
     * Holds a count, a limit and two functions from an Int to description text, one for under the
     * limit and one for over it. Choosing between them is left to callers.
     */
    class CharacterCounter : SupportingText {
        private val count: Int
        private val limit: Int
        private val underLimitContentDescription: (Int) -> String
        private val overLimitContentDescription: (Int) -> String

        constructor(count: Int, limit: Int, underLimitContentDescription: (Int) -> String, overLimitContentDescription: (Int) -> String) {
            this.count = count
            this.limit = limit
            this.underLimitContentDescription = underLimitContentDescription
            this.overLimitContentDescription = overLimitContentDescription
        }

        fun getCount() = count

        fun getLimit() = limit

        fun getOverLimitDescription() = overLimitContentDescription

        override fun describeContents(): Int = 0

        /**
         * The functions are compared with their own equals, which for ordinary lambdas is
         * identity. Counters built with separate lambdas are therefore unequal even when count and
         * limit match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CharacterCounter) return false
            if (count != other.count) return false
            if (limit != other.limit) return false
            if (underLimitContentDescription != other.underLimitContentDescription) return false
            if (overLimitContentDescription != other.overLimitContentDescription) return false
            return true
        }

        override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + limit.hashCode()
            result = 31 * result + underLimitContentDescription.hashCode()
            result = 31 * result + overLimitContentDescription.hashCode()
            return result
        }

        fun getUnderLimitDescription(): (Int) -> String = underLimitContentDescription

        override fun toString(): String {
            return "CharacterCounter(count=$count, limit=$limit, underLimitContentDescription=$underLimitContentDescription, overLimitContentDescription=$overLimitContentDescription)"
        }

        /**
         * The ints are written first, then each function is cast to Serializable. A function that
         * is not Serializable makes the cast throw.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(count)
            dest.writeInt(limit)
            dest.writeSerializable(underLimitContentDescription as Serializable)
            dest.writeSerializable(overLimitContentDescription as Serializable)
        }

        public object CharacterCounterCreator : Parcelable.Creator<CharacterCounter> {
            @Suppress("UNCHECKED_CAST")
            public override fun createFromParcel(parcel: Parcel): CharacterCounter {
                return CharacterCounter(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as (Int) -> String,
                    parcel.readSerializable() as (Int) -> String
                )
            }

            public override fun newArray(size: Int): Array<CharacterCounter?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CharacterCounter> = CharacterCounterCreator
        }
    }
}
