package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Data class representing a single action in the app bar.
 *
 * @property icon Icon to display
 * @property label Label to display
 * @property onClick Action invoked on click
 * @property displayPolicy Display policy
 * @property interactionSource Interaction source
 * @property testTag Test tag
 * @property weight Weight
 */
data class AppBarAction(
    val icon: PieIcon.DecorativeIcon,
    val label: String,
    val onClick: () -> Unit,
    val displayPolicy: DisplayPolicy = DisplayPolicy.IfRoom,
    val interactionSource: MutableInteractionSource? = null,
    val testTag: String? = null,
    val weight: Int = 0,
) {
    /**
     * Enum representing the policy for displaying an action in the app bar.
     *
     * @property IfRoom Display the action if there is room in the app bar
     * @property OverflowMenu Display the action in the overflow menu
     */
    enum class DisplayPolicy {
        /**
         * IfRoom is the constructor default. An action meant only for the overflow menu must pass
         * OverflowMenu explicitly.
         */
        IfRoom,
        OverflowMenu,
    }
}
