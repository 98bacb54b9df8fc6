package com.privomex.pie.components

/**
 * State of a text input. An error carries the message shown under the field and read by screen
 * readers.
 */
sealed interface FieldState2 {
    data object EnabledState : FieldState2
    data object DisabledState : FieldState2
    data object ReadOnlyState : FieldState2
    data class ErrorState(val message: String? = null) : FieldState2
}
