/*
 * Exposes the v1 theme tokens under several alias names, and each alias reads the same
 * CompositionLocal as its siblings. Colours come from LocalColors, type from LocalTypography, and
 * so on, so every alias returns the value provided nearest the caller. The getters are
 * @ReadOnlyComposable and so can be read only during composition. dimens and dimensions are plain
 * getters that return the AppDimensions object.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Reads the v1 tokens that JetTheme provides.
 */
object AppTheme {
    val colors: ColorPalette
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val color: ColorPalette
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val colours: ColorPalette
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val colorScheme: ColorPalette
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: TypographyTokens
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val typographies: TypographyTokens
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val text: TypographyTokens
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val type: TypographyTokens
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current

    val spacing: Spacing
        @Composable @ReadOnlyComposable get() = LocalSpacing.current

    /** The spacing steps under the name the landing page's category list rows read (the gap before a tag). */
    val sizes: Spacing
        @Composable @ReadOnlyComposable get() = LocalSpacing.current

    val elevation: Elevations
        @Composable @ReadOnlyComposable get() = LocalElevations.current

    val shadows: Elevations
        @Composable @ReadOnlyComposable get() = LocalElevations.current

    /**
     * Follows the palette that is provided rather than a local of its own.
     */
    val isDark: Boolean
        @Composable @ReadOnlyComposable get() = LocalColors.current.isDark

    val dimens: AppDimensions get() = AppDimensions

    val dimensions: AppDimensions get() = AppDimensions

    /**
     * Function forms of the properties above, returning the same values.
     */
    @Composable @ReadOnlyComposable fun colors(): ColorPalette = colors

    @Composable @ReadOnlyComposable fun spacing(): Spacing = spacing

    @Composable @ReadOnlyComposable fun typography(): TypographyTokens = typography

    /** The background colours of the primary and secondary buttons. */
    val buttonColors: ButtonColors
        /**
         * Not read-only, because rememberUpdatedState keeps one State per call site and sets it to
         * the current primary and secondary on each recomposition. Holders of these States
         * therefore see later colour changes, though each call returns a new ButtonColors.
         */
        @Composable get() = ButtonColors(rememberUpdatedState(colors.primary), rememberUpdatedState(colors.secondary))

    class ButtonColors(val primaryButton: State<Color>, val secondaryButton: State<Color>)
}
