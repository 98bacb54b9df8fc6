/*
 * Closed set of button states; only Loading carries data, an optional accessibility description.
 */
package com.privomex.pie2.components

sealed interface ButtonState{
    data object Enabled : ButtonState
    data class Loading(val contentDescription: String? = null) : ButtonState
    data object Disabled : ButtonState
}
