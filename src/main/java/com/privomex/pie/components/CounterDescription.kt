package com.privomex.pie.components

import android.os.Parcelable
import androidx.compose.ui.semantics.LiveRegionMode
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** Used to configure a counter's content description text and live region mode. */
public sealed interface CounterDescription : Parcelable {
    /**
     * Use a custom message for the counter's content description.
     *
     * @property text The main content description that will be announced by TalkBack.
     * @property contentDescription The counter's optional content description.
     * @property liveRegionMode Used for accessibility, if text is changing, this will define if the change should be dispatched.
     */
    @Parcelize
    public data class Custom(
        public val text: String,
        public val contentDescription: String?,
        public val liveRegionMode: @RawValue LiveRegionMode
    ) : CounterDescription

    /**
     * Character counter that provides a counting for characters and dispatches content description and announcements based on the saved state.
     *
     * @property count The current number of characters inputted.
     * @property limit The max number of characters allowed.
     * @property underLimitContentDescription A function that builds the counter's content description when under the limit.
     * @property overLimitContentDescription A function that builds the counter's content description when over the limit.
     */
    @Parcelize
    public data class CharacterCounter(
        public val count: Int,
        public val limit: Int,
        public val underLimitContentDescription: @RawValue (Int) -> String,
        public val overLimitContentDescription: @RawValue (Int) -> String
    ) : CounterDescription

    /** Default mode for no counter, that will not dispatch any related accessibility info. */
    @Parcelize
    public data object None : CounterDescription
}
