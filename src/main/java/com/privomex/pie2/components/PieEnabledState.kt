package com.privomex.pie2.components

/**
 * Represents the enabled state of a PieCard component based on its functionality.
 */
enum class PieEnabledState {
    /** Indicates that the PieCard is enabled, allowing full interaction.
     * This state is used for clickable PieCards where user interaction is permitted.
     * */
    Default,
    /** Indicates that the PieCard is disabled and interaction is not allowed.
     * */
    Disabled
}
