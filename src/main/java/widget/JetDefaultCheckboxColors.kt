/*
 * Supplies a checkbox's checkmark, box and border colours from fixed values, picked by the enabled
 * flag and the toggle state. Each method wraps its pick in rememberUpdatedState, so the returned
 * State follows the current arguments across recompositions.
 */
package widget

import androidx.compose.material.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/** A checkbox's colours for each of its states: checked, unchecked, indeterminate, and disabled. */
@Immutable
class JetDefaultCheckboxColors(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color,
) : CheckboxColors {

    /**
     * The checkmark ignores the enabled flag. Only Off gets the unchecked colour, and On and
     * Indeterminate share the checked one.
     */
    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> =
        rememberUpdatedState(if (state == ToggleableState.Off) uncheckedCheckmarkColor else checkedCheckmarkColor)

    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> = rememberUpdatedState(
        if (enabled) {
            // While enabled, Indeterminate is drawn the same as On.
            if (state == ToggleableState.Off) uncheckedBoxColor else checkedBoxColor
        } else when (state) {
            // When disabled, each of the three states has its own box colour.
            ToggleableState.On -> disabledCheckedBoxColor
            ToggleableState.Indeterminate -> disabledIndeterminateBoxColor
            ToggleableState.Off -> disabledUncheckedBoxColor
        }
    )

    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> = rememberUpdatedState(
        if (enabled) {
            // Enabled borders, like boxes, treat Indeterminate as checked.
            if (state == ToggleableState.Off) uncheckedBorderColor else checkedBorderColor
        } else when (state) {
            // Disabled borders set only Indeterminate apart, so On and Off share
            // disabledBorderColor.
            ToggleableState.Indeterminate -> disabledIndeterminateBorderColor
            else -> disabledBorderColor
        }
    )
}
