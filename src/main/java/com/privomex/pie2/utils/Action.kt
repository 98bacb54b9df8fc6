package com.privomex.pie2.utils

import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Data class used to pass and enforce accessibility for actions.
 *
 * @param label used to announce an almost exhaustive explanations of what the action executes
 *
 * Example: __label* = "Share Screenshot to Snapchat Story* "
 *
 * @param enabled marks descendants as *enabled* or *disabled* for accessibility services
 * @param interactionSource used and modified for pressed state
 */
data class Action(
    val label: String,
    override val onClick: () -> Unit,
    val enabled: Boolean = true,
    val interactionSource: MutableInteractionSource? = null,
) : Identifiable.ClickableAction {
    /**
     * Declared in the body, so it is left out of equals, hashCode and toString; copy() evaluates
     * it again.
     */
    override val uniqueId = Role.Button

    init {
        // Whitespace-only labels are rejected with IllegalArgumentException.
        require(label.isNotBlank()) {
            "label cannot be blank or empty. Actions must be accessible by Screen Readers!"
        }
    }
}
