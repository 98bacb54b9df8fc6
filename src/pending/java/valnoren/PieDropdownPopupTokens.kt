/*
 * Returns horizontal-only padding for the dropdown popup container and its menu items. Both use
 * spacings.lg and are read from the theme during composition.
 */
package valnoren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import theme.ThemeValues

internal object PieDropdownPopupTokens {
    @Composable
    internal fun getContainerPadding(): PaddingValues =
        PaddingValues(
            horizontal = ThemeValues.spacings.lg,
        )

    @Composable
    internal fun getMenuItemPadding(): PaddingValues =
        PaddingValues(
            horizontal = ThemeValues.spacings.lg,
        )
}
