package brirelin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie.components.ButtonVariant2

/**
 * Lays a sheet's buttons out through [BrireLinLayout]: the primary at the end, the secondary
 * before it, with the layout's padding between them.
 */
@Composable
fun brireLinLayout(buttonsLayout: ButtonsLayout, modifier: Modifier = Modifier) {
    val horizontal = (buttonsLayout.horizontalPadding as ButtonsLayout.HorizontalPadding.Custom).padding
    val vertical = (buttonsLayout.verticalPadding as ButtonsLayout.VerticalPadding.Custom).padding
    BrireLinLayout(
        BrireLinLayoutData(
            primaryButton = buttonsLayout.primary.toButtonData(),
            secondaryButton = buttonsLayout.baselineSecondary?.toButtonData(),
            placement = BrireLinLayoutData.PrimaryPlacement.End(horizontal),
            alignment = BrireLinLayoutData.AlignmentVertical.PrimaryFirst(vertical),
        ),
        modifier,
    )
}

private fun ButtonsLayout.Spec.toButtonData() =
    BrireLinLayoutData.ButtonData(leading = action, variant = ButtonVariant2.entries.firstOrNull { it.name == variant.name } ?: ButtonVariant2.GhostSecondary)
