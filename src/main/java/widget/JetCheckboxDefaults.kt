/*
 * Supplies checkbox defaults: a fixed content padding and a theme-based colour set. colors() maps
 * five input colours onto the many states of JetDefaultCheckboxColors. The result is remembered
 * with all five inputs as keys, so a new instance is built only when one of them changes.
 */
package widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.CheckboxColors
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object JetCheckboxDefaults {
    /**
     * Only the start side is padded, by 8.dp, so the checkbox keeps a gap from whatever precedes
     * it.
     */
    val contentPadding: PaddingValues =
        PaddingValues(
            start = 8.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp,
        )

    /**
     * The defaults read AppTheme, so this must be called from composition.
     * disabledIndeterminateColor follows checkedColor at ContentAlpha.disabled unless it is passed
     * in.
     */
    @Composable
    fun colors(
        checkedColor: Color = AppTheme.colors.checkboxChecked,
        uncheckedColor: Color = AppTheme.colors.checkboxUnchecked,
        checkmarkColor: Color = AppTheme.colors.checkmark,
        disabledColor: Color = AppTheme.colors.checkboxDisabled,
        disabledIndeterminateColor: Color =
            checkedColor.copy(
                alpha = ContentAlpha.disabled,
            ),
    ): CheckboxColors =
        remember(
            checkedColor,
            uncheckedColor,
            checkmarkColor,
            disabledColor,
            disabledIndeterminateColor,
        ) {
            // The unchecked checkmark and box are alpha-0 copies, so an unchecked box shows only
            // its uncheckedColor border. Disabled checked and unchecked boxes share disabledColor.
            JetDefaultCheckboxColors(
                checkedCheckmarkColor = checkmarkColor,
                uncheckedCheckmarkColor = checkmarkColor.copy(alpha = 0.0f),
                checkedBoxColor = checkedColor,
                uncheckedBoxColor = checkedColor.copy(alpha = 0.0f),
                disabledCheckedBoxColor = disabledColor,
                disabledUncheckedBoxColor = disabledColor,
                disabledIndeterminateBoxColor = disabledIndeterminateColor,
                checkedBorderColor = checkedColor,
                uncheckedBorderColor = uncheckedColor,
                disabledBorderColor = disabledColor,
                disabledIndeterminateBorderColor = disabledIndeterminateColor,
            )
        }
}
