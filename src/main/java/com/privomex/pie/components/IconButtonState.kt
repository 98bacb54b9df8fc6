/*
 * The button is either the Enabled singleton or Loading, whose description defaults to null.
 */
package com.privomex.pie.components

sealed interface IconButtonState {

    data object Enabled : IconButtonState

    data class Loading(
        val contentDescription: String? = null,
    ) : IconButtonState
}
