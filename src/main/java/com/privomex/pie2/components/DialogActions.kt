package com.privomex.pie2.components

import com.privomex.pie2.utils.Action

/**
 * Data class representing the interactions with a Pie dialog.
 * This data class is used to configure the properties of the buttons within a dialog, including their actions, state,
 * and style.
 *
 * @property mainAction [Action] object representing the primary action of the dialog.
 * @property mainButtonState [ButtonState2] representing the state of the main button. Defaults to [ButtonState2.Enabled].
 * @property mainButtonVariant [ButtonVariant] enum representing the variant of the main button. Defaults to the primary button variant.
 * @property secondaryAction nullable [Action] object representing the secondary action of the dialog.
 * @property secondaryButtonState [ButtonState2] representing the state of the secondary button. Defaults to [ButtonState2.Enabled].
 * @property secondaryButtonVariant [ButtonVariant] enum representing the variant of the secondary button. Defaults to the ghost button variant.
 * @property buttonsSize [ButtonSize] enum representing the size of the buttons. Defaults to the default button size.
 * @property style [ButtonLayout] enum representing the style of the button layout. Defaults to [ButtonLayout.Stacked].
 */
data class DialogActions(
    val mainAction: Action,
    val mainButtonState: ButtonState2 = ButtonState2.Enabled,
    val mainButtonVariant: ButtonStyle2 = PieDialogTokens.primaryVariant,
    val secondaryAction: Action? = null,
    val secondaryButtonState: ButtonState2 = ButtonState2.Enabled,
    val secondaryButtonVariant: ButtonStyle2 = PieDialogTokens.ghostVariant,
    val buttonsSize: ComponentSize2 = PieDialogTokens.defaultVariant,
    val style: ButtonLayout = ButtonLayout.Stacked,
) {
    /**
     * Enum representing the different styles for laying out buttons within a dialog.
     *
     * @property SideBySide Buttons are displayed side by side.
     * @property Stacked Buttons are stacked vertically.
     */
    enum class ButtonLayout { SideBySide, Stacked }
}
