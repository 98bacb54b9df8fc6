/*
 * Maps a PieRippleStyle to a Material RippleConfiguration. rippleFor is the only public entry
 * point. It sends each style to a private builder that either tints the ripple with the caller's
 * color, optionally using a fixed alpha set, or picks a theme color from AppTheme for toggle
 * controls. The current content color and the AppTheme colors are read during composition.
 */
package app.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object PieRippleTheme {
    /**
     * Arguments are in the order dragged, focused, hovered, pressed, so hover (0.10) stays fainter
     * than the other states (0.24).
     */
    private val softAlphaRipple: RippleAlpha = RippleAlpha(
        0.24f,
        0.24f,
        0.10f,
        0.24f,
    )

    /**
     * Same order with higher opacity: 0.40 for dragged, focused and pressed, and 0.20 for hover.
     */
    private val strongAlphaRipple: RippleAlpha = RippleAlpha(
        0.40f,
        0.40f,
        0.20f,
        0.40f,
    )

    @Composable
    private fun defaultRipple(color: Color): RippleConfiguration = RippleConfiguration(color = color)

    @Composable
    private fun brandRipple(): RippleConfiguration = RippleConfiguration(color = AppTheme.colors.brand())

    @Composable
    private fun errorRipple(): RippleConfiguration = RippleConfiguration(color = AppTheme.colors.error())

    @Composable
    private fun formOffRipple(): RippleConfiguration = RippleConfiguration(color = AppTheme.colors.formOff())

    @Composable
    private fun softAlphaRippleFor(color: Color): RippleConfiguration = RippleConfiguration(
        color = color,
        rippleAlpha = softAlphaRipple,
    )

    @Composable
    private fun strongAlphaRippleFor(color: Color): RippleConfiguration = RippleConfiguration(
        color = color,
        rippleAlpha = strongAlphaRipple,
    )

    @Composable
    private fun toggleableRipple(isChecked: Boolean, isError: Boolean = false): RippleConfiguration {
        // Error wins over checked: isChecked and isError both true still give the error ripple.
        // Toggles that are neither use the formOff color.
        return when {
            isError -> errorRipple()
            isChecked -> brandRipple()
            else -> formOffRipple()
        }
    }

    /**
     * color is ignored for Toggleable, while isChecked and isError only affect Toggleable.
     */
    @Composable
    fun rippleFor(
        style: PieRippleStyle,
        color: Color = LocalContentColor.current,
        isChecked: Boolean = false,
        isError: Boolean = false,
    ): RippleConfiguration {
        return when (style) {
            // Default leaves rippleAlpha unset, so Material's own alpha values apply to the given
            // color.
            PieRippleStyle.Default -> defaultRipple(color = color)
            PieRippleStyle.SoftAlpha -> softAlphaRippleFor(color = color)
            PieRippleStyle.StrongAlpha -> strongAlphaRippleFor(color = color)
            PieRippleStyle.Toggleable -> toggleableRipple(isChecked = isChecked, isError = isError)
        }
    }
}
