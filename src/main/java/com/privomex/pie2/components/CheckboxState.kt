package com.privomex.pie2.components

/**
 * Core states for checkbox styling and behavior
 */
enum class CheckboxState {
    Enabled,
    Disabled,
    /**
     * Error recolors the box and border only; the checkmark keeps its normal color.
     */
    Error
}
