/*
 * Supplies switch styling: a fixed ripple role, a colour set built from AppTheme, and a spacing
 * value. The colours getter builds a SwitchColors, which implements Material's SwitchColors
 * interface. When the switch asks for thumb or track colour, it picks one of its eight stored
 * colours by enabled state first, then checked state. The result is wrapped in remembered State.
 * Equality and hashing cover all eight colours, so two sets built from the same theme compare
 * equal.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.PieRippleStyle

object PieSwitchTokens {
    /**
     * Plain constant, readable outside composition, unlike the theme-backed getters below.
     */
    val role: PieRippleStyle = PieRippleStyle.Toggleable

    /**
     * Composable getter that builds a new SwitchColors on every read. Both disabled thumbs use
     * accentLabel and both disabled tracks use switchDisabledTrack, so when disabled the checked
     * state does not change the colours produced here.
     */
    val colors: SwitchColors
        @Composable
        get() =
            SwitchColors(
                checkedThumbColor = AppTheme.colors.switchCheckedThumb(),
                checkedTrackColor = AppTheme.colors.brandBackground(),
                uncheckedThumbColor = AppTheme.colors.switchUncheckedThumb(),
                uncheckedTrackColor = AppTheme.colors.switchUncheckedTrack(),
                disabledCheckedThumbColor = AppTheme.colors.accentLabel(),
                disabledCheckedTrackColor = AppTheme.colors.switchDisabledTrack(),
                disabledUncheckedThumbColor = AppTheme.colors.accentLabel(),
                disabledUncheckedTrackColor = AppTheme.colors.switchDisabledTrack(),
            )

    /**
     * Read from the theme's medium spacing on each access, so it needs a composition.
     */
    val contentSpacing: Dp
        @Composable
        get() = AppTheme.spacing.medium().value()

    /**
     * The eight colours are private and are reached only through thumbColor and trackColor, which
     * choose among them.
     */
    class SwitchColors(
        private val checkedThumbColor: Color,
        private val checkedTrackColor: Color,
        private val uncheckedThumbColor: Color,
        private val uncheckedTrackColor: Color,
        private val disabledCheckedThumbColor: Color,
        private val disabledCheckedTrackColor: Color,
        private val disabledUncheckedThumbColor: Color,
        private val disabledUncheckedTrackColor: Color,
    ) : androidx.compose.material.SwitchColors {
        // enabled picks the enabled or disabled pair, and checked picks within it. For example,
        // enabled=false, checked=true yields disabledCheckedThumbColor. rememberUpdatedState keeps
        // one State object at this call site and updates its value when the chosen colour changes.
        @Composable
        override fun thumbColor(
            enabled: Boolean,
            checked: Boolean,
        ): State<Color> =
            rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedThumbColor else uncheckedThumbColor
                } else {
                    if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
                },
            )

        // Same two-level choice as thumbColor, applied to the four track colours.
        @Composable
        override fun trackColor(
            enabled: Boolean,
            checked: Boolean,
        ): State<Color> =
            rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedTrackColor else uncheckedTrackColor
                } else {
                    if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
                },
            )

        // Value equality over all eight colours; a non-SwitchColors argument returns false. Any
        // field added to the constructor must also be compared here and hashed below.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwitchColors) return false

            if (checkedThumbColor != other.checkedThumbColor) return false
            if (checkedTrackColor != other.checkedTrackColor) return false
            if (uncheckedThumbColor != other.uncheckedThumbColor) return false
            if (uncheckedTrackColor != other.uncheckedTrackColor) return false
            if (disabledCheckedThumbColor != other.disabledCheckedThumbColor) return false
            if (disabledCheckedTrackColor != other.disabledCheckedTrackColor) return false
            if (disabledUncheckedThumbColor != other.disabledUncheckedThumbColor) return false
            if (disabledUncheckedTrackColor != other.disabledUncheckedTrackColor) return false

            return true
        }

        // Combines the fields with multiplier 31 in the same order equals compares them, so equal
        // instances hash alike.
        override fun hashCode(): Int {
            var result = checkedThumbColor.hashCode()
            result = 31 * result + checkedTrackColor.hashCode()
            result = 31 * result + uncheckedThumbColor.hashCode()
            result = 31 * result + uncheckedTrackColor.hashCode()
            result = 31 * result + disabledCheckedThumbColor.hashCode()
            result = 31 * result + disabledCheckedTrackColor.hashCode()
            result = 31 * result + disabledUncheckedThumbColor.hashCode()
            result = 31 * result + disabledUncheckedTrackColor.hashCode()
            return result
        }

        // Prints every colour in constructor order, under the prefix "Colors(" rather than the
        // class name.
        override fun toString(): String {
            return "Colors(" +
                "checkedThumbColor=$checkedThumbColor, " +
                "checkedTrackColor=$checkedTrackColor, " +
                "uncheckedThumbColor=$uncheckedThumbColor, " +
                "uncheckedTrackColor=$uncheckedTrackColor, " +
                "disabledCheckedThumbColor=$disabledCheckedThumbColor, " +
                "disabledCheckedTrackColor=$disabledCheckedTrackColor, " +
                "disabledUncheckedThumbColor=$disabledUncheckedThumbColor, " +
                "disabledUncheckedTrackColor=$disabledUncheckedTrackColor)"
        }
    }
}
