/*
 * Returns the padding for a dropdown field's trailing icon, its label and its content. Each value
 * is built from ThemeValues.spacings on every call, so these functions only work inside
 * composition. They follow theme changes without caching anything.
 */
package valnoren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import theme.ThemeValues

internal object PieDropdownFieldTokens {

    /**
     * The icon has no start padding, only top, bottom and end.
     */
    @Composable
    internal fun getIconPadding(): PaddingValues =
        PaddingValues(
            top = ThemeValues.spacings.lg,
            end = ThemeValues.spacings.xs,
            bottom = ThemeValues.spacings.lg,
        )

    @Composable
    internal fun getLabelPadding(): PaddingValues =
        PaddingValues(
            start = ThemeValues.spacings.xxs,
            top = ThemeValues.spacings.xxs,
            end = ThemeValues.spacings.xxs,
            bottom = ThemeValues.spacings.md,
        )

    @Composable
    internal fun getContentPadding(): PaddingValues =
        PaddingValues(
            horizontal = ThemeValues.spacings.sm,
            vertical = ThemeValues.spacings.xs,
        )
}
