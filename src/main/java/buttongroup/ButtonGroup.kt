package buttongroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.toButtonState

/**
 * The group's buttons in a row at the end, the secondary before the main one; when they don't fit
 * side by side the main button wraps onto the next line.
 */
@Composable
fun ButtonGroup(spec: ButtonGroupSpec, modifier: Modifier = Modifier) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            (spec.horizontalSpacing as ButtonGroupSpec.HorizontalSpacing.Fixed).value,
            Alignment.End,
        ),
        verticalArrangement = Arrangement.spacedBy((spec.verticalSpacing as ButtonGroupSpec.VerticalSpacing.Fixed).value),
    ) {
        listOfNotNull(spec.secondary, spec.main).forEach { item ->
            PieButton(
                label = item.action.label,
                onClick = item.action.onClick,
                variant = item.variant,
                modifier = item.modifier,
                interactionSource = item.action.interactionSource,
                size = spec.size,
                state = item.state.toButtonState(),
            )
        }
    }
}
