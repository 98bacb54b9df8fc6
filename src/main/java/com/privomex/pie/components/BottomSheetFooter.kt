package com.privomex.pie.components

import com.privomex.pie.utils.Action

/**
 * A data class representing the footer of a bottom sheet component.
 *
 * Holds the configuration for the main and optional secondary action buttons,
 * as well as the overall layout variant of the footer.
 *
 * @property mainAction The primary action displayed in the footer (e.g., "OK", "Save").
 * @property secondaryAction An optional secondary action (e.g., "Cancel", "Back").
 * @property variant The layout variant of the footer buttons.
 * @property mainButtonVariant The visual variant of the main action button. Defaults to [PieBottomSheetTokens.primaryVariant].
 * @property secondaryButtonVariant The visual variant of the secondary action button. Defaults to [PieBottomSheetTokens.ghostVariant].
 */
data class BottomSheetFooter(
    val mainAction: Action,
    val secondaryAction: Action? = null,
    val variant: FooterVariant = FooterVariant.Default,
    val mainButtonVariant: PieButtonVariant = PieBottomSheetTokens.primaryVariant,
    val secondaryButtonVariant: PieButtonVariant = PieBottomSheetTokens.ghostVariant,
){
    /**
     * This only selects the footer layout. Button styling is set separately through
     * mainButtonVariant and secondaryButtonVariant.
     */
    enum class FooterVariant {
        Default,
        FullWidth,
    }
}
