/*
 * Supplies checkbox sizing, spacing and ripple tokens, and builds a Material CheckboxColors
 * adapter whose colours depend on both the toggle state and a CheckboxState. colors() reads the
 * theme colours during composition and passes them, together with the given state, into Colors.
 * Material then calls boxColor, checkmarkColor and borderColor with the live enabled flag and
 * ToggleableState. Each of those picks a target colour and animates towards it, over 100 ms when
 * turning off and 200 ms otherwise; box and border only animate while enabled, and the checkmark
 * always does.
 */
package com.privomex.pie.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.CheckboxColors as MaterialCheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.PieRippleStyle

/**
 * Design tokens for the [Checkbox][com.privomex.pie.components.Checkbox] component.
 *
 * Centralizes appearance decisions (spacing, sizing, ripple behaviour, and
 * checkbox colour mappings).
 */
object PieCheckboxTokens {

    /** Ripple interaction type used by Checkbox. */
    val checkboxType = PieRippleStyle.Toggleable

    /** Space between checkbox control and label/description. */
    val contentSpacing: Dp
        /**
         * Read from AppTheme on every access, so it can only be used inside composition and
         * follows theme changes.
         */
        @Composable get() = AppTheme.dimensions.spacing.value

    /** Returns Checkbox icon size based on [SkeletonSize]. */
    fun getIconSize(size: SkeletonSize): Dp = 20.dp * getSizeScale(size)

    /** Returns scale factor for checkbox sizing based on [SkeletonSize]. */
    fun getSizeScale(
        size: SkeletonSize,
    ): Float {
        // Scales the 20 dp base used by getIconSize: Default gives 20 dp and Large gives 20 × 1.5
        // = 30 dp. The when is an expression that must be exhaustive, so a new SkeletonSize value
        // will not compile until it is mapped here.
        return when (size){
            SkeletonSize.Default -> 1f
            SkeletonSize.Large -> 1.5f
        }
    }

    /**
     * Creates checkbox color tokens for [CheckboxState].
     *
     * The transparent off-state preserves the unchecked border colour while
     * enabled checked states use either semantic error colour or primary.
     */
    @Composable
    fun colors(
        state: CheckboxState,
    ): Colors {
        // Only checkboxState comes from the caller; every colour is taken from the current theme
        // at call time.
        return Colors(
            checkboxState = state,
            checkedColor = AppTheme.colors.primary,
            uncheckedColor = AppTheme.colors.outline,
            errorColor = AppTheme.colors.error,
            checkmarkColor = AppTheme.colors.onPrimary,
            disabledColor = AppTheme.colors.disabled,
            disabledCheckMarkColor = AppTheme.colors.onDisabled,
        )
    }

    /** Color adapter implementing Material checkbox color contract. */
    class Colors(
        private val checkboxState: CheckboxState,
        private val checkedColor: Color,
        private val uncheckedColor: Color,
        private val errorColor: Color,
        private val checkmarkColor: Color,
        private val disabledColor: Color,
        private val disabledCheckMarkColor: Color,
    ) : MaterialCheckboxColors {
        private companion object {
            /**
             * Unchecked boxes are filled with transparent so only the border shows, and the
             * checkmark also fades to this colour when off.
             */
            private val offColor = Color.Transparent
        }

        @Composable
        override fun boxColor(
            enabled: Boolean,
            state: ToggleableState,
        ): State<Color> {
            // When enabled, On and Indeterminate share one fill: the error colour if checkboxState
            // is Error, otherwise the primary colour. When disabled, both use the disabled colour.
            // Off is transparent whether or not the box is enabled or in error.
            val targetValue =
                if (enabled) {
                    when (state) {
                        ToggleableState.On,
                        ToggleableState.Indeterminate,
                        -> {
                            if (checkboxState == CheckboxState.Error) {
                                errorColor
                            } else {
                                checkedColor
                            }
                        }
                        ToggleableState.Off -> offColor
                    }
                } else {
                    when (state) {
                        ToggleableState.On,
                        ToggleableState.Indeterminate,
                        -> disabledColor
                        ToggleableState.Off -> offColor
                    }
                }
            // Unchecking animates faster than checking: 100 ms towards Off and 200 ms towards On
            // or Indeterminate. The duration follows the new state, not the previous one.
            val duration = if (state == ToggleableState.Off) 100 else 200
            // Disabled colours change without animation; rememberUpdatedState wraps the target in
            // a State so both branches return the same type.
            return if (enabled) {
                animateColorAsState(
                    targetValue = targetValue,
                    animationSpec = tween(durationMillis = duration),
                    label = "boxColor",
                )
            } else {
                rememberUpdatedState(targetValue)
            }
        }

        @Composable
        override fun checkmarkColor(state: ToggleableState): State<Color> {
            // The checkmark ignores the enabled flag and checks checkboxState instead. Disabled
            // selects the disabled checkmark colour, and any other state, Error included, selects
            // the normal one. Off always fades to transparent.
            val target =
                if (state == ToggleableState.Off) {
                    offColor
                } else if (checkboxState == CheckboxState.Disabled) {
                    disabledCheckMarkColor
                } else {
                    checkmarkColor
                }
            val duration = if (state == ToggleableState.Off) 100 else 200
            // Unlike box and border, the checkmark animates even when disabled.
            return animateColorAsState(
                targetValue = target,
                animationSpec = tween(durationMillis = duration),
                label = "checkmarkColor",
            )
        }

        @Composable
        override fun borderColor(
            enabled: Boolean,
            state: ToggleableState,
        ): State<Color> {
            // While enabled, Error overrides the toggle state, so an unchecked error checkbox
            // still gets an error border. Disabled borders use the disabled colour even when off,
            // so the outline stays visible over the transparent fill.
            val targetValue =
                if (enabled) {
                    if (checkboxState == CheckboxState.Error) {
                        errorColor
                    } else {
                        when (state) {
                            ToggleableState.On,
                            ToggleableState.Indeterminate,
                            -> checkedColor
                            ToggleableState.Off -> uncheckedColor
                        }
                    }
                } else {
                    disabledColor
                }
            val duration = if (state == ToggleableState.Off) 100 else 200
            return if (enabled) {
                animateColorAsState(
                    targetValue = targetValue,
                    animationSpec = tween(durationMillis = duration),
                    label = "borderColor",
                )
            } else {
                rememberUpdatedState(targetValue)
            }
        }

        /**
         * Compares all seven constructor values, so two instances built from the same state and
         * the same theme colours are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (checkboxState != other.checkboxState) return false
            if (checkedColor != other.checkedColor) return false
            if (uncheckedColor != other.uncheckedColor) return false
            if (errorColor != other.errorColor) return false
            if (checkmarkColor != other.checkmarkColor) return false
            if (disabledColor != other.disabledColor) return false
            if (disabledCheckMarkColor != other.disabledCheckMarkColor) return false

            return true
        }

        /**
         * Combines the same seven values as equals, in the same order, with the 31 multiplier, so
         * equal instances always hash alike.
         */
        override fun hashCode(): Int {
            var result = checkboxState.hashCode()
            result = 31 * result + checkedColor.hashCode()
            result = 31 * result + uncheckedColor.hashCode()
            result = 31 * result + errorColor.hashCode()
            result = 31 * result + checkmarkColor.hashCode()
            result = 31 * result + disabledColor.hashCode()
            result = 31 * result + disabledCheckMarkColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(checkboxState=$checkboxState, " +
                "checkedColor=$checkedColor, " +
                "uncheckedColor=$uncheckedColor, " +
                "errorColor=$errorColor, " +
                "checkmarkColor=$checkmarkColor, " +
                "disabledColor=$disabledColor, " +
                "disabledCheckMarkColor=$disabledCheckMarkColor)"
        }
    }
}
