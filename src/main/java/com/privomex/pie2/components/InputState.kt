package com.privomex.pie2.components

import com.privomex.pie2.utils.EmptyMarkerTwo

/**
 * Represents the state of an input.
 */
sealed interface InputState {
    /**
     * Represents the state of an input when it is enabled.
     */
    data object Enabled : EmptyMarkerTwo, InputState

    /**
     * Represents the state of an input when it is disabled.
     */
    data object Disabled : InputState

    /**
     * Represents the state of an input when there is an error.
     * @param message An optional message describing the error.
     */
    data class Error(
        val message: String?,
    ) : EmptyMarkerTwo, InputState
}
