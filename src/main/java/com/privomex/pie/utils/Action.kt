/*
 * Models an accessible button-like action as an InteractiveItem.ActionItem that carries the Button
 * semantics role.
 */
package com.privomex.pie.utils

import androidx.compose.ui.semantics.Role

data class Action(
    val label: String,
    override val onClick: () -> Unit,
    val enabled: Boolean = true,
) : InteractiveItem.ActionItem {
    override val semanticsId = Role.Button
    init {
        // Construction throws IllegalArgumentException if the label is empty or whitespace only.
        require(label.isNotBlank()) {
            "label cannot be blank or empty. Actions must be accessible by Screen Readers!"
        }
    }
}
