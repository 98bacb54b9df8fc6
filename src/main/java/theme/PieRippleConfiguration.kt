/*
 * Maps each RippleStyle to a Material 3 RippleConfiguration through the public rippleFor; the
 * private builders either tint with a caller color, optionally with fixed alpha specs, or pick a
 * ThemeValues color from toggle state.
 */
package theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Ripple configurations for the Pie design system.
 */
object PieRippleConfiguration {

    /**
     * Default ripple - uses the given color
     */
    @Composable
    private fun defaultRipple(color: Color): RippleConfiguration =
        RippleConfiguration(color = color)

    /**
     * Brand ripple - uses Pie brand color
     */
    @Composable
    private fun brandRipple(): RippleConfiguration =
        RippleConfiguration(color = ThemeValues.colors.brand())

    /**
     * Error ripple - uses Pie error color
     */
    @Composable
    private fun errorRipple(): RippleConfiguration =
        RippleConfiguration(color = ThemeValues.colors.error())

    /**
     * Form off ripple - uses Pie formOff color
     */
    @Composable
    private fun formOffRipple(): RippleConfiguration =
        RippleConfiguration(color = ThemeValues.colors.formOff())

    /**
     * Held as a field so each call reuses one RippleAlpha; the arguments are dragged, focused,
     * hovered and pressed alpha, so hover is fainter at 0.1.
     */
    private val softAlphaSpec = RippleAlpha(0.24f, 0.24f, 0.1f, 0.24f)
    @Composable
    private fun softAlphaRipple(color: Color): RippleConfiguration =
        RippleConfiguration(color = color, rippleAlpha = softAlphaSpec)

    /**
     * The strong spec doubles each soft alpha, e.g. hovered 0.1 becomes 0.2.
     */
    private val strongAlphaSpec = RippleAlpha(0.4f, 0.4f, 0.2f, 0.4f)
    @Composable
    private fun strongAlphaRipple(color: Color): RippleConfiguration =
        RippleConfiguration(color = color, rippleAlpha = strongAlphaSpec)

    @Composable
    private fun toggleableRipple(checked: Boolean, error: Boolean = false): RippleConfiguration =
        when {
            // Error is tested first, so a checked item in error gets the error ripple, not brand;
            // unchecked with no error gives formOff.
            error -> errorRipple()
            checked -> brandRipple()
            else -> formOffRipple()
        }

    /**
     * Returns the ripple configuration for the given style
     */
    @Composable
    fun rippleFor(
        style: RippleStyle,
        color: Color = LocalContentColor.current,
        checked: Boolean = false,
        error: Boolean = false
    ): RippleConfiguration {
        // Only Toggleable reads checked and error, and it ignores color; the other three styles
        // use color and ignore both flags.
        return when (style) {
            RippleStyle.Default -> defaultRipple(color)
            RippleStyle.SoftAlpha -> softAlphaRipple(color)
            RippleStyle.StrongAlpha -> strongAlphaRipple(color)
            RippleStyle.Toggleable -> toggleableRipple(checked, error)
        }
    }
}
