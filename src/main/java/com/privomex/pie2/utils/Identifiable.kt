/*
 * Sealed interface tagging components with a Role as uniqueId; clickable actions add onClick,
 * while toggle and selection actions add a checked state and its change callback.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.semantics.Role

/**
 * Uniquely identifiable components.
 */
sealed interface Identifiable {
    val uniqueId: Role

    interface ClickableAction : Identifiable {
        val onClick: () -> Unit
    }

    interface ToggleAction : Identifiable {
        val isChecked: Boolean
        val onCheckedChange: (isChecked: Boolean) -> Unit
    }

    interface SelectionAction : Identifiable {
        val isChecked: Boolean
        val onCheckedChange: (isChecked: Boolean) -> Unit
    }
}
