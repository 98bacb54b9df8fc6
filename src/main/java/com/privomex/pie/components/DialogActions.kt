/*
 * Holds a dialog's required main action, an optional secondary action, their button variants and
 * their layout.
 */
package com.privomex.pie.components

import com.privomex.pie.utils.Action

/**
 * Action layout configuration for dialogs
 */
data class DialogActions(
    val mainAction: Action,
    val mainButtonVariant: ButtonVariant2 = PieDialogTokens.mainButtonVariant,
    val secondaryAction: Action? = null,
    val secondaryButtonVariant: ButtonVariant2 = PieDialogTokens.secondaryButtonVariant,
    val style: ActionLayout = ActionLayout.Stacked
) {
    /**
     * Stacked is the default whenever no style is passed.
     */
    enum class ActionLayout {
        SideBySide,
        Stacked
    }
}
