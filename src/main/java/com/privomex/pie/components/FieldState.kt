package com.privomex.pie.components

/**
 * Different states of an input field
 */
enum class FieldState {

    /**
     * Default interactable state
     */
    Enabled,

    /**
     * Non-interactable state
     */
    Disabled,

    /**
     * State after input with something that's considered as wrong
     */
    Error,
}
