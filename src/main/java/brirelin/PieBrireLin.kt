package brirelin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode

/**
 * Draws the buttons of [layout] in one row, sharing the width equally, [ButtonLayout.horizontalSpacing]
 * apart.
 */
@Composable
fun PieBrireLin(
    layout: ButtonLayout,
    modifier: Modifier = Modifier,
) {
    val spacing = when (val horizontal = layout.horizontalSpacing) {
        is ButtonLayout.HorizontalSpacing.Fixed -> horizontal.dp
    }
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        listOfNotNull(layout.leadingButton, layout.trailingButton).forEach { button ->
            PieButton(
                label = button.config.label,
                variant = button.variant,
                modifier = button.modifier.weight(1f),
                size = layout.sizeVariant,
                controlState = if (button.config.enabled) com.privomex.pie.components.ControlState.Enabled
                else com.privomex.pie.components.ControlState.Disabled,
                widthMode = WidthMode.Fluid,
                onClick = button.config.onClick,
            )
        }
    }
}
