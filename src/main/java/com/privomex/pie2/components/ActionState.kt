package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Loading is a data class, so two Loading values with the same description are equal.
 */
@Immutable
sealed interface ActionState {
    data object Disabled : ActionState
    data object Enabled : ActionState

    /** Loading state with an optional screen reader content description. */
    data class Loading(val contentDescription: String? = null) : ActionState
}
