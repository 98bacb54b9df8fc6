package com.privomex.pie.components

import android.os.Parcelable
import com.privomex.pie.utils.EditableState
import com.privomex.pie.utils.FocusableState
import kotlinx.parcelize.Parcelize

/**
 * State of a text input. An error carries the message shown under the field and read by screen
 * readers. Parcelable, as the text input keeps it with rememberSaveable.
 */
sealed interface FieldState2 : Parcelable {
    @Parcelize
    data object EnabledState : FieldState2, EditableState, FocusableState
    @Parcelize
    data object DisabledState : FieldState2
    @Parcelize
    data object ReadOnlyState : FieldState2, FocusableState
    @Parcelize
    data class ErrorState(val message: String? = null) : FieldState2, EditableState, FocusableState
}
