package com.privomex.pie2.components

/**
 * Represents the possible states of a button.
 */
sealed interface ButtonState2 {

    /**
     * Represents the active state of the button.
     */
    data object Enabled : ButtonState2

    /**
     * Represents the loading state of the button.
     *
     * @property contentDescription The content description of the loading icon associated with the button (optional).
     */
    data class Loading(val contentDescription: String? = null) : ButtonState2

    /**
     * Represents the inactive state of the button.
     */
    data object Disabled : ButtonState2
}

/** The same state for components that take [ButtonState] (PieButton). */
fun ButtonState2.toButtonState(): ButtonState = when (this) {
    ButtonState2.Enabled -> ButtonState.Enabled
    is ButtonState2.Loading -> ButtonState.Loading(contentDescription)
    ButtonState2.Disabled -> ButtonState.Disabled
}
