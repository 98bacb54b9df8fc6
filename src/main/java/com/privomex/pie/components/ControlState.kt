/*
 * Sealed set of control states; only Loading carries data, an optional description.
 */
package com.privomex.pie.components

sealed interface ControlState {
    data object Enabled : ControlState
    data object Disabled : ControlState

    data class Loading(val contentDescription: String? = null) : ControlState
}
