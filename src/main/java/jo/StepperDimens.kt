/*
 * Maps each StepperSize to the stepper's height, button, spinner and icon dp, and picks the
 * counter's text style from the theme.
 */
package jo

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The quantity stepper's measures for each of its sizes. */
object StepperDimens {
    /**
     * Each button is 4dp smaller than its stepper's height; for example, the 40dp medium stepper
     * holds a 36dp button.
     */
    val heights: Map<StepperSize, Dp> = mapOf(StepperSize.SMALL to 32.dp, StepperSize.MEDIUM to 40.dp, StepperSize.LARGE to 48.dp)

    val buttonSizes: Map<StepperSize, Dp> = mapOf(StepperSize.SMALL to 28.dp, StepperSize.MEDIUM to 36.dp, StepperSize.LARGE to 44.dp)

    /**
     * Spinner and icon use the same sizes, 16, 20 and 24dp.
     */
    val spinnerSizes: Map<StepperSize, Dp> = mapOf(StepperSize.SMALL to 16.dp, StepperSize.MEDIUM to 20.dp, StepperSize.LARGE to 24.dp)

    val iconSizes: Map<StepperSize, Dp> = mapOf(StepperSize.SMALL to 16.dp, StepperSize.MEDIUM to 20.dp, StepperSize.LARGE to 24.dp)

    /** The counter's text: smaller in the small stepper. */
    @Composable
    fun textStyle(stepperSize: StepperSize): TextStyle = when (stepperSize) {
        // These styles come from the theme, so textStyle can only be called during composition.
        StepperSize.SMALL -> AppTheme.typography.bodySmall
        StepperSize.MEDIUM -> AppTheme.typography.bodyMedium
        StepperSize.LARGE -> AppTheme.typography.bodyL
    }
}
