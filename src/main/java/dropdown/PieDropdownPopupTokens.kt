package dropdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * The design tokens for a [DropdownMenu] of the default theme using values from [AppTheme].
 *
 * @see PieDropdownPopupColors
 * @see PieDropdownPopupTextStyles
 * @see DropdownMenu
 */
object PieDropdownPopupTokens {
    /** The padding to use around the popup. */
    val containerPadding: PaddingValues
        /**
         * Container and menu item paddings both use iconSpacing on each side, and their vertical
         * padding is zero.
         */
        @Composable get() = PaddingValues(horizontal = AppTheme.spacing.iconSpacing().size())

    /** The padding to use around the menu item. */
    val menuItemPadding: PaddingValues
        @Composable get() = PaddingValues(horizontal = AppTheme.spacing.iconSpacing().size())

    /** The colors of a [DropdownMenu]. */
    val colors: DropdownPopupColors
        @Composable
        get() =
            PieDropdownPopupColors(
                menuItemColor = AppTheme.colors.contentSecondary(),
            )

    /** The [DropdownMenu] text styles. */
    val styles: DropdownPopupTextStyles
        /**
         * The arguments are positional: body styles unselected items and bodyEmphasis styles the
         * selected item.
         */
        @Composable get() = PieDropdownPopupTextStyles(AppTheme.typography.body(), AppTheme.typography.bodyEmphasis())
}
