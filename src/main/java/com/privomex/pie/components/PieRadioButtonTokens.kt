/*
 * Supplies radio button size, ripple style, spacing and colors taken from AppTheme. Colors
 * implements RadioButtonColors, so it can be passed to a material radio button. It is built by
 * colors() with the theme values current at that point of composition.
 */
package com.privomex.pie.components

import androidx.compose.material.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.PieRippleStyle

internal object PieRadioButtonTokens {
    data class Colors(
        private val state: InteractionState,
        private val checkedColor: Color,
        private val uncheckedColor: Color,
        private val errorColor: Color,
        private val disabledColor: Color,
    ) : RadioButtonColors {
        @Composable
        override fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
            // The enabled argument is not consulted; the stored state decides, and selected
            // matters only in Enabled. E.g. state Error with selected true gives errorColor.
            val targetValue = when (state) {
                InteractionState.Enabled -> if (selected) checkedColor else uncheckedColor
                InteractionState.Disabled -> disabledColor
                InteractionState.Error -> errorColor
            }
            // rememberUpdatedState keeps one State object across recompositions and updates its
            // value to the latest target.
            return rememberUpdatedState(targetValue)
        }
    }

    val radioSize = 20.dp

    val stateType = PieRippleStyle.Toggleable

    @get:Composable
    val contentSpacing: Dp
        get() = AppTheme.spacing.controlGap().size()

    @Composable
    fun colors(state: InteractionState) = Colors(
        state = state,
        checkedColor = AppTheme.colors.controlChecked(),
        uncheckedColor = AppTheme.colors.controlUnchecked(),
        errorColor = AppTheme.colors.contentError(),
        disabledColor = AppTheme.colors.contentDisabled(),
    )
}
