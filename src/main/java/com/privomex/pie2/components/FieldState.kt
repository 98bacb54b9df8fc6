package com.privomex.pie2.components

import android.os.Parcelable
import com.privomex.pie2.utils.EditableFieldState
import com.privomex.pie2.utils.EmptyMarkerThree
import kotlinx.parcelize.Parcelize

/**
 * Only Enabled and Error implement EditableFieldState and EmptyMarkerThree; Disabled and
 * ReadOnly fail those type checks.
 */
sealed interface FieldState : Parcelable {

    @Parcelize
    data object Enabled : FieldState, Parcelable, EditableFieldState, EmptyMarkerThree

    @Parcelize
    data object Disabled : FieldState, Parcelable

    @Parcelize
    data object ReadOnly : FieldState, Parcelable

    /**
     * A null message is still an Error state.
     */
    @Parcelize
    data class Error(val message: String?) : FieldState, Parcelable, EditableFieldState, EmptyMarkerThree
}
