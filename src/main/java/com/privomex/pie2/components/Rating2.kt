package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Base sealed class for rating components that support both static display and [InteractiveRating] selection.
 *
 * This class provides a type-safe way to configure ratings with different operational modes.
 * The `rating` hierarchy ensures that:
 * - `StaticRating` is for display-only scenarios.
 * - `InteractiveRating` is for user-interactive scenarios.
 *
 * @property rating The rating value to be displayed or set.
 */

sealed class Rating2(open val rating: Float) : Parcelable {

    /**
     * Configuration for a static rating.
     *
     * This class is used to hold a fixed rating value that is not meant to be changed by the user.
     *
     * @property rating2 The fixed rating value (e.g., 4.5f).
     */
    class StaticRating(private val rating2: Float) : Rating2(rating2) {
        /**
         * Returns the same value passed to the base constructor, so the base and the override
         * always agree.
         */
        override val rating: Float
            get() = rating2

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StaticRating> = StaticRatingCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel carries only the rating float, which the creator reads back with readFloat.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeFloat(rating)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StaticRating) return false
            // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // keeps equals consistent with Float.hashCode.
            if (rating.compareTo(other.rating) != 0) return false
            return true
        }

        override fun hashCode(): Int = rating.hashCode()

        override fun toString(): String {
            return "Static(rating=$rating)"
        }

        class StaticRatingCreator : Parcelable.Creator<StaticRating> {
            override fun createFromParcel(parcel: Parcel): StaticRating = StaticRating(
                rating2 = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<StaticRating?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Configuration for an interactive rating.
     *
     * This class allows the user to set a rating. It holds the current rating value and a callback
     * that is invoked whenever the user changes the rating.
     *
     * @property onRatingChange A callback function that is called when the user selects a new rating.
     * @property initialValue The initial rating to display.
     */
    class InteractiveRating(

        val onRatingChange: (Int) -> Unit,

        val onValueChange: (Int) -> Unit = {},

        private val initialValue: Float = 0.0f,

        ) : Rating2(initialValue) {

        override fun describeContents(): Int {
            return 0
        }

        // The write order (onRatingChange, onValueChange, initialValue) must match the read order
        // in InteractiveRatingCreator.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeSerializable(onRatingChange as Serializable)
                writeSerializable(onValueChange as Serializable)
                writeFloat(initialValue)
            }
        }

        // The callbacks are compared with their own equals, and initialValue with compareTo, so a
        // NaN value still matches itself.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InteractiveRating) return false
            if (onRatingChange != other.onRatingChange) return false
            if (onValueChange != other.onValueChange) return false
            return initialValue.compareTo(other.initialValue) == 0
        }

        override fun hashCode(): Int {
            var result = onRatingChange.hashCode()
            result = 31 * result + onValueChange.hashCode()
            result = 31 * result + initialValue.hashCode()
            return result
        }

        override fun toString(): String {
            return "Interactive(onRatingChange=$onRatingChange, " +
                    "onValueChange=$onValueChange, initialValue=$initialValue)"
        }

        class InteractiveRatingCreator : Parcelable.Creator<InteractiveRating> {
            /**
             * Arguments are read in the order writeToParcel wrote them. Reordering either side
             * breaks the round trip.
             */
            override fun createFromParcel(parcel: Parcel): InteractiveRating {
                return InteractiveRating(
                    onRatingChange = parcel.readSerializable() as (Int) -> Unit,
                    onValueChange = parcel.readSerializable() as (Int) -> Unit,
                    initialValue = parcel.readFloat(),
                )
            }

            override fun newArray(size: Int): Array<InteractiveRating?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InteractiveRating> = InteractiveRatingCreator()
        }

    }
}
