package brirelin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import flexbuttons.FlexButtonsModel

/**
 * Lays [buttons] out through [BrireLinLayout]: the primary first, side by side when both fit on one
 * line, else stacked. A PIE button takes its colours from its variant, so the styles' background
 * colours are not applied.
 */
@Composable
fun BrireLinLayout(buttons: FlexButtonsModel, modifier: Modifier = Modifier) {
    BrireLinLayout(
        BrireLinLayoutData(
            primaryButton = buttons.primaryButton.toButtonData(),
            secondaryButton = buttons.secondaryButton?.toButtonData(),
            placement = BrireLinLayoutData.PrimaryPlacement.Start(8.dp),
            alignment = BrireLinLayoutData.AlignmentVertical.PrimaryFirst(8.dp),
        ),
        modifier,
    )
}

private fun FlexButtonsModel.Button.toButtonData() =
    BrireLinLayoutData.ButtonData(leading = action, variant = style, weight = weight)
