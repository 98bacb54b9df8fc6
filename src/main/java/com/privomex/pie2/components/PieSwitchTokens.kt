/*
 * Defines switch styling: a set of twelve colors for icon, thumb and track in each enabled/checked
 * combination, theme defaults for that set, and the icon size, spacing, check drawable and ripple
 * style. The colors getter fills the set from the current theme. The iconColor, thumbColor and
 * trackColor selectors each pick one entry, branching on enabled first and then on checked.
 * toMaterial3Colors runs each selector for all four combinations and hands the results to
 * Material3 SwitchColors with every border set to transparent.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SwitchColors as Material3SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pie.R
import theme.ThemeValues
import theme.RippleStyle

internal object PieSwitchTokens {
    /**
     * Colors for the switch components including icon, thumb, and track.
     *
     */
    data class Colors(
        val checkedIconColor: Color,
        val checkedThumbColor: Color,
        val checkedTrackColor: Color,
        val uncheckedIconColor: Color,
        val uncheckedThumbColor: Color,
        val uncheckedTrackColor: Color,
        val disabledCheckedIconColor: Color,
        val disabledCheckedThumbColor: Color,
        val disabledCheckedTrackColor: Color,
        val disabledUncheckedIconColor: Color,
        val disabledUncheckedThumbColor: Color,
        val disabledUncheckedTrackColor: Color,
    ) {
        /**
         * Branches on enabled first, then on checked; for example, enabled=false and checked=true
         * gives disabledCheckedIconColor. rememberUpdatedState returns a State whose value is
         * replaced with the newly chosen color on each recomposition.
         */
        @Composable
        fun iconColor(enabled: Boolean, checked: Boolean): State<Color> {
            return rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedIconColor else uncheckedIconColor
                } else {
                    if (checked) disabledCheckedIconColor else disabledUncheckedIconColor
                }
            )
        }

        /**
         * Maps these colors to Material3 SwitchColors, with transparent borders.
         */
        @Composable
        fun toMaterial3Colors(): Material3SwitchColors {
            // All twelve selector calls run unconditionally in a fixed order, so their remembered
            // states keep the same positions across recompositions. Each value is read at once, so
            // the result holds the colors as they are now. The four transparent borders hide any
            // track outline.
            return Material3SwitchColors(
                checkedIconColor = iconColor(enabled = true, checked = true).value,
                checkedThumbColor = thumbColor(enabled = true, checked = true).value,
                checkedTrackColor = trackColor(enabled = true, checked = true).value,
                uncheckedIconColor = iconColor(enabled = true, checked = false).value,
                uncheckedThumbColor = thumbColor(enabled = true, checked = false).value,
                uncheckedTrackColor = trackColor(enabled = true, checked = false).value,
                disabledCheckedIconColor = iconColor(enabled = false, checked = true).value,
                disabledCheckedThumbColor = thumbColor(enabled = false, checked = true).value,
                disabledCheckedTrackColor = trackColor(enabled = false, checked = true).value,
                disabledUncheckedIconColor = iconColor(enabled = false, checked = false).value,
                disabledUncheckedThumbColor = thumbColor(enabled = false, checked = false).value,
                disabledUncheckedTrackColor = trackColor(enabled = false, checked = false).value,
                disabledCheckedBorderColor = Color.Transparent,
                disabledUncheckedBorderColor = Color.Transparent,
                checkedBorderColor = Color.Transparent,
                uncheckedBorderColor = Color.Transparent
            )
        }

        /**
         * Uses the same enabled-then-checked choice as iconColor, but over the thumb entries.
         */
        @Composable
        fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> {
            return rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedThumbColor else uncheckedThumbColor
                } else {
                    if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
                }
            )
        }

        /**
         * Uses the same enabled-then-checked choice as iconColor, but over the track entries.
         */
        @Composable
        fun trackColor(enabled: Boolean, checked: Boolean): State<Color> {
            return rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedTrackColor else uncheckedTrackColor
                } else {
                    if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
                }
            )
        }
    }

    /**
     * Default colors for the switch components using PIE theme tokens.
     *
     */
    val colors: Colors
        /**
         * Composable because it reads ThemeValues; every access builds a new Colors from the
         * current theme.
         */
        @Composable
        get() {
            val bg = ThemeValues.colors
            // Several roles share one token. The checked icon and checked track both use
            // switchCheckedColor. The checked thumb, unchecked icon and unchecked thumb all use
            // inverseLightColor. The disabled unchecked icon and both disabled thumbs use
            // switchDisabledColor, and both disabled tracks use switchDisabledTrackColor.
            return Colors(
                checkedIconColor = bg.switchCheckedColor(),
                checkedThumbColor = bg.inverseLightColor(),
                checkedTrackColor = bg.switchCheckedColor(),
                uncheckedIconColor = bg.inverseLightColor(),
                uncheckedThumbColor = bg.inverseLightColor(),
                uncheckedTrackColor = bg.switchUncheckedTrackColor(),
                disabledCheckedIconColor = bg.switchDisabledCheckedIconColor(),
                disabledCheckedThumbColor = bg.switchDisabledColor(),
                disabledCheckedTrackColor = bg.switchDisabledTrackColor(),
                disabledUncheckedIconColor = bg.switchDisabledColor(),
                disabledUncheckedThumbColor = bg.switchDisabledColor(),
                disabledUncheckedTrackColor = bg.switchDisabledTrackColor()
            )
        }

    /**
     * A fixed size that does not read the theme.
     */
    val iconSize: Dp = 14.dp

    /** Spacing between the switch and its content, from the theme spacing */
    val contentSpacing: Dp
        /**
         * Composable because the value comes from ThemeValues.spacing on each read, so it follows
         * the theme in use.
         */
        @Composable
        get() {
            val bg = ThemeValues.spacing
            return bg.contentSpacing
        }

    /**
     * Drawable resource for the check icon.
     *
     */
    val checkIconResId: Int = R.drawable.ic_pie_functionality_check

    /** Toggleable ripple style */
    val toggleRole: RippleStyle = RippleStyle.Toggleable
}
