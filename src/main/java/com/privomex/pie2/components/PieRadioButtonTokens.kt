/*
 * Gives a radio button its theme colours and spacing. colors() bundles the current state with four
 * theme colours. radioColor picks the single colour that the state calls for, and
 * toMaterial3Colors feeds those picks into the Material 3 radio button colour set.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.RippleStyle
import theme.ThemeValues

object PieRadioButtonTokens {

    private val iconSpacing = 20.dp
    private val clickBehavior = RippleStyle.Toggleable

    @Composable fun colors(state: RadioButtonState): Colors =
        Colors(
            state = state,
            checkedColor = ThemeValues.colors.checked,
            uncheckedColor = ThemeValues.colors.unchecked,
            errorColor = ThemeValues.colors.errorIcon,
            disabledColor = ThemeValues.colors.disabled
        )

    @Immutable
    data class Colors(
        val state: RadioButtonState,
        val checkedColor: Color,
        val uncheckedColor: Color,
        val errorColor: Color,
        val disabledColor: Color
    ) {
        // Only Enabled looks at checked; Disabled and Error give one colour either way. For
        // example, Enabled with checked false gives uncheckedColor.
        @Composable
        fun radioColor(checked: Boolean): State<Color> {
            val color =
                when (state) {
                    RadioButtonState.Enabled -> if (checked) checkedColor else uncheckedColor

                    RadioButtonState.Disabled -> disabledColor

                    RadioButtonState.Error -> errorColor
                }

            // Wrapping the colour in rememberUpdatedState returns a State that holds the latest
            // colour across recompositions.
            return rememberUpdatedState(newValue = color)
        }

        // The state is already applied in radioColor, so the disabled slots repeat the enabled
        // ones; a Disabled state fills all four slots with disabledColor.
        @Composable
        fun toMaterial3Colors(): androidx.compose.material3.RadioButtonColors =
            androidx.compose.material3.RadioButtonColors(
                selectedColor = radioColor(checked = true).value,
                unselectedColor = radioColor(checked = false).value,
                disabledSelectedColor = radioColor(checked = true).value,
                disabledUnselectedColor = radioColor(checked = false).value
            )
    }

    val contentSpacing: Dp
        @Composable get() = ThemeValues.spacings.extraSmall

    fun getIconSpacing(): Dp = iconSpacing

    fun getClickBehavior(): RippleStyle = clickBehavior
}
