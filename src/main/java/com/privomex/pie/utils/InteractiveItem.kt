/*
 * A sealed family of interactive item kinds, each with a semantics role: actions have a click
 * callback, while toggles and switches have a checked state and a change callback.
 */
package com.privomex.pie.utils

import androidx.compose.ui.semantics.Role

sealed interface InteractiveItem {
    val semanticsId: Role

    interface ActionItem : InteractiveItem{
        val onClick: () -> Unit
    }

    interface ToggleItem : InteractiveItem {
        val onToggle: (Boolean) -> Unit
        val isChecked: Boolean
    }

    interface SwitchItem : InteractiveItem {
        val onToggle: (Boolean) -> Unit
        val isChecked: Boolean
    }
}
