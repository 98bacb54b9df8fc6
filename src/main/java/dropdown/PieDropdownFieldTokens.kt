package dropdown

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme

/**
 * The design tokens for a [DropdownField] of the default theme using values from [AppTheme].
 *
 * @see PieDropdownFieldColors
 * @see PieDropdownFieldTextStyles
 * @see DropdownField
 */
object PieDropdownFieldTokens {
    /** The value representing no spacing. */
    val noSpacing: Dp = Dp(0f)

    /** The colors of a [DropdownField]. */
    val colors: DropdownFieldColors
        /**
         * A new instance is built on every read because AppTheme colors are read in composition.
         * When enabled, icon and label share contentSecondary. When disabled, background and
         * border share disabledContainer, so the border blends into the background.
         */
        @Composable
        get() =
            PieDropdownFieldColors(
                enabled =
                    DropdownFieldColorPalette(
                        backgroundColor = AppTheme.colors.background(),
                        borderColor = AppTheme.colors.border(),
                        contentColor = AppTheme.colors.content(),
                        iconColor = AppTheme.colors.contentSecondary(),
                        labelColor = AppTheme.colors.contentSecondary(),
                    ),
                disabled =
                    DropdownFieldColorPalette(
                        backgroundColor = AppTheme.colors.disabledContainer(),
                        borderColor = AppTheme.colors.disabledContainer(),
                        contentColor = AppTheme.colors.disabledContent(),
                        iconColor = AppTheme.colors.disabledContent(),
                        labelColor = AppTheme.colors.disabledContent(),
                    )
            )

    /** The width of the border of a [DropdownField]. */
    val borderWidth: Dp = Dp(1f)

    /** The elevation of a [DropdownField]: it lies flat, outlined by its border. */
    val elevation: Dp = Dp(0f)

    /** The padding to use around the label of a [DropdownField]. */
    val labelPadding: PaddingValues
        /**
         * Start, top and end share labelSpacing; only bottom uses labelBottomSpacing.
         */
        @Composable
        get() =
            PaddingValues(
                start = AppTheme.spacing.labelSpacing().size(),
                top = AppTheme.spacing.labelSpacing().size(),
                end = AppTheme.spacing.labelSpacing().size(),
                bottom = AppTheme.spacing.labelBottomSpacing().size(),
            )

    /** The padding to use around the content of a [DropdownField]. */
    val contentPadding: PaddingValues
        @Composable
        get() =
            PaddingValues(
                horizontal = AppTheme.spacing.horizontalSpacing().size(),
                vertical = AppTheme.spacing.verticalSpacing().size(),
            )

    /** The padding to use around the arrow icon of a [DropdownField]. */
    val iconPadding: PaddingValues
        /**
         * Start is left at the PaddingValues default of zero. End reuses verticalSpacing rather
         * than a horizontal value.
         */
        @Composable
        get() =
            PaddingValues(
                top = AppTheme.spacing.iconSpacing().size(),
                end = AppTheme.spacing.verticalSpacing().size(),
                bottom = AppTheme.spacing.iconSpacing().size()
            )

    /** The shape of the [DropdownField]. */
    val shape: CornerBasedShape
        @Composable get() = AppTheme.shapes.field()

    /** The [DropdownField] text styles. */
    val styles: DropdownFieldTextStyles
        /**
         * The arguments are positional: body becomes the content style and label becomes the label
         * style, so swapping them swaps the styles.
         */
        @Composable get() = PieDropdownFieldTextStyles(AppTheme.typography.body(), AppTheme.typography.label())
}
