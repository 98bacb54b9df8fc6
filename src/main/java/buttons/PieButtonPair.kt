/*
 * Draws a ButtonPairModel as one padded Row of PIE buttons of equal weight.
 */
package buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode

/**
 * Draws the buttons of [model] in one row, the secondary one first and the primary one at the end,
 * sharing the width equally.
 */
@Composable
fun PieButtonPair(
    model: ButtonPairModel,
    modifier: Modifier = Modifier,
) {
    // The when covers each subtype of the sealed Spacing, so a new form fails to compile until it
    // gets a branch here; the same holds for Padding below.
    val spacing = when (val s = model.spacing) {
        is ButtonPairModel.Spacing.Fixed -> s.dp
    }
    val padding = when (val p = model.padding) {
        is ButtonPairModel.Padding.Fixed -> p.dp
    }
    Row(
        modifier = modifier.padding(padding),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // listOfNotNull drops a missing secondary, so the primary alone takes the whole width;
        // with both, each gets half of what is left after the spacing.
        listOfNotNull(model.secondary, model.primary).forEach { button ->
            PieButton(
                label = button.action.label,
                variant = button.variant,
                modifier = button.modifier.weight(1f),
                controlState = button.controlState,
                widthMode = WidthMode.Fluid,
                onClick = button.action.onClick,
            )
        }
    }
}
