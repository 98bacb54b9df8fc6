/*
 * Wraps screen-reader text in a sealed Parcelable type. Its Text variant holds required text,
 * optional text and a trailing CounterDescription. Construction rejects blank text, and restoring
 * from a Parcel goes through the constructor, so the check runs again.
 */
package com.privomex.pie.components

import android.os.Parcel
import android.os.Parcelable

sealed class AccessibleText(private val text: String) : Parcelable {

    abstract fun getText(): String

    /**
     * Reads the text through the subclass's getText(), so call it only after the subclass's fields
     * are set, as Text's init does. Blank or whitespace-only text throws IllegalArgumentException.
     */
    protected fun validateAccessibleName(parameterName: String) {
        require(this.getText().isNotBlank()) {
            "The $parameterName cannot be blank or empty. The Text Input must be accessible by Screen Readers!"
        }
    }

    class Text(
        private val text: String,
        private val optionalText: String? = null,
        private val trailingContent: CounterDescription = CounterDescription.None
    ) : AccessibleText(text), Parcelable {

        init {
            validateAccessibleName("text")
        }

        override fun getText(): String = text

        fun getOptionalText(): String? = optionalText

        fun getTrailingContent() = trailingContent

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Text) return false

            if (text != other.text) return false
            if (optionalText != other.optionalText) return false
            if (trailingContent != other.trailingContent) return false

            return true
        }

        /**
         * Uses the same three fields as equals, so equal Texts get equal hash codes.
         */
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + (optionalText?.hashCode() ?: 0)
            result = 31 * result + trailingContent.hashCode()
            return result
        }

        override fun toString(): String {
            return "Text(text=$text, optional=$optionalText, trailingContent=$trailingContent)"
        }

        /**
         * The write order (text, optionalText, trailingContent) must match the read order in
         * createFromParcel, or the fields get swapped.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
            out.writeString(optionalText)
            out.writeParcelable(trailingContent, flags)
        }

        class TextItemCreator : Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text {
                // The !! holds because writeToParcel always writes the non-null text, while
                // optionalText may come back null.
                return Text(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readParcelable<CounterDescription>(Text::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Text> = TextItemCreator()
        }
    }
}
