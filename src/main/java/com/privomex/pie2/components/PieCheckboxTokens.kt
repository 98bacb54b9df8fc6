/*
 * Builds the checkbox color set from theme colors for a given CheckboxState, plus size and spacing
 * helpers. Colors resolves the border, box and checkmark colors from a checked flag and a
 * ToggleableState; toMaterial3Colors passes false for the disabled slots, so in practice the flag
 * marks enabled versus disabled. Colors animate when the flag is true and switch at once when it
 * is false. toMaterial3Colors evaluates every combination and packs the current values into
 * Material3 CheckboxColors. Error replaces the checked color in the border and box, while Disabled
 * changes only the checkmark.
 */
package com.privomex.pie2.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import theme.RippleStyle
import theme.ThemeValues

// Design tokens object for checkbox with explicit Composable functions
object PieCheckboxTokens {

    val toggleableStyle = RippleStyle.Toggleable

    @Composable
    fun colors(state: CheckboxState): Colors {
        return Colors(
            checkboxState = state,
            checkedColor = ThemeValues.colors.primary,
            uncheckedColor = ThemeValues.colors.onSurfaceVariant,
            errorColor = ThemeValues.colors.error,
            checkmarkColor = ThemeValues.colors.onPrimary,
            disabledColor = ThemeValues.colors.surfaceDisabled,
            disabledCheckMarkColor = ThemeValues.colors.onSurfaceDisabled
        )
    }

    /**
     * The small spacing's dp amount as a plain Float, read from the theme, so it is
     * composition-only.
     */
    val contentSpacing: Float
        @Composable get() = ThemeValues.spacings.small.value

    /**
     * The 20 dp base times the scale, e.g. Large gives 20 × 1.5 = 30.
     */
    fun iconSize(size: IconSize): Float = (20.dp * sizeScale(size)).value

    fun sizeScale(size: IconSize): Float = when (size) {
        IconSize.Default -> 1.0f
        IconSize.Large -> 1.5f
    }

    @Stable
    data class Colors(
        private val checkboxState: CheckboxState,
        private val checkedColor: Color,
        private val uncheckedColor: Color,
        private val errorColor: Color,
        private val checkmarkColor: Color,
        private val disabledColor: Color,
        private val disabledCheckMarkColor: Color,
    ) {
        @Composable
        fun borderColor(checked: Boolean, state: ToggleableState): State<Color> {

            // When the flag is false the border is disabledColor in every ToggleableState.
            // Otherwise Error wins over the toggle state, and only then do On and Indeterminate
            // map to checkedColor and Off to uncheckedColor.
            val color = if (!checked) {
                disabledColor
            } else if (checkboxState == CheckboxState.Error) {
                errorColor
            } else {
                when (state) {
                    ToggleableState.On, ToggleableState.Indeterminate -> checkedColor
                    ToggleableState.Off -> uncheckedColor
                }
            }

            // Turning Off takes 100 ms and any other target 200 ms; with the flag false the color
            // changes without animation.
            return if (checked) animateColorAsState(
                color,
                tween(durationMillis = if (state == ToggleableState.Off) 100 else 200),
                label = "borderColor"
            ) else rememberUpdatedState(color)
        }

        @Composable
        fun boxColor(checked: Boolean, state: ToggleableState): State<Color> {

            // Off always maps to Unspecified, meaning no fill color is set, whatever the flag or
            // CheckboxState.
            val color = if (checked) {
                when (state) {
                    ToggleableState.On, ToggleableState.Indeterminate -> {
                        // Only Error changes the fill; Disabled still fills with checkedColor when
                        // the flag is true.
                        if (checkboxState == CheckboxState.Error) errorColor else checkedColor
                    }

                    ToggleableState.Off -> unspecifiedColor
                }
            } else {
                when (state) {
                    // With the flag false, a set or indeterminate box fills with disabledColor.
                    ToggleableState.On, ToggleableState.Indeterminate -> disabledColor
                    ToggleableState.Off -> unspecifiedColor
                }
            }

            return if (checked)
                animateColorAsState(
                    color,
                    tween(durationMillis = if (state == ToggleableState.Off) 100 else 200),
                    label = "boxColor"
                )
            else
                rememberUpdatedState(
                    color
                )
        }

        @Composable
        fun checkmarkColor(state: ToggleableState): State<Color> {
            // Off gives Unspecified. A non-Off state under Disabled gives disabledCheckMarkColor,
            // and every other case gives checkmarkColor, including under Error.
            val color = if (state == ToggleableState.Off || checkboxState == CheckboxState.Disabled) {
                if (state == ToggleableState.Off) {
                    unspecifiedColor
                } else {
                    disabledCheckMarkColor

                }
            } else {
                checkmarkColor
            }

            // The checkmark always animates, even for disabled states, using the same 100 ms / 200
            // ms split as the border and box.
            return animateColorAsState(
                color,
                tween(durationMillis = if (state == ToggleableState.Off) 100 else 200),
                label = "checkmarkColor"
            )
        }

        @Composable
        fun toMaterial3Colors(): CheckboxColors {
            // Each slot is a separate composable call, so their number and order stay fixed
            // between recompositions; .value takes the current, possibly mid-animation, color. The
            // unchecked and disabled slots reuse the same helpers, e.g. disabledUncheckedBoxColor
            // comes from boxColor(false, Off).
            return CheckboxColors(
                checkedCheckmarkColor = checkmarkColor(ToggleableState.On).value,
                uncheckedCheckmarkColor = checkmarkColor(ToggleableState.Off).value,
                checkedBoxColor = boxColor(true, ToggleableState.On).value,
                uncheckedBoxColor = boxColor(true, ToggleableState.Off).value,
                disabledCheckedBoxColor = boxColor(false, ToggleableState.On).value,
                disabledUncheckedBoxColor = boxColor(false, ToggleableState.Off).value,
                disabledIndeterminateBoxColor = boxColor(
                    false,
                    ToggleableState.Indeterminate
                ).value,
                checkedBorderColor = borderColor(true, ToggleableState.On).value,
                uncheckedBorderColor = borderColor(true, ToggleableState.Off).value,
                disabledBorderColor = borderColor(false, ToggleableState.On).value,
                disabledUncheckedBorderColor = borderColor(false, ToggleableState.Off).value,
                disabledIndeterminateBorderColor = borderColor(
                    false,
                    ToggleableState.Indeterminate,
                ).value
            )
        }

        /**
         * Shared Unspecified constant used for the Off box fill and the Off checkmark.
         */
        private companion object {
            private val unspecifiedColor = Color.Unspecified
        }
    }
}
