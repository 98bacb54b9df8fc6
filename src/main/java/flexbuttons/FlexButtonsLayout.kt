/*
 * Turns BrireLinData into ButtonLayoutData for brireLinLayout, using the horizontal layout's
 * spacing both between side-by-side buttons and between stacked ones.
 */
package flexbuttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rc.BrireLinData
import rc.ButtonLayoutData
import rc.brireLinLayout

/** Lays out [data]'s buttons with the button group layout: side by side, stacked when a label wraps. */
@Composable
fun FlexButtonsLayout(data: BrireLinData, modifier: Modifier = Modifier) {
    // Both the primary and the secondary button are built as SecondaryButton, keeping their
    // action, style, modifier and weight.
    fun button(button: BrireLinData.ButtonData) =
        ButtonLayoutData.SecondaryButton(button.action, button.style, button.modifier, weight = button.weight)
    // data.layout must be Horizontal; any other layout makes this cast throw.
    val spacing = (data.layout as BrireLinData.Layout.Horizontal).spacing
    brireLinLayout(
        ButtonLayoutData(
            primaryButton = button(data.primary),
            secondaryButton = data.secondary?.let(::button),
            size = data.size,
            horizontalArrangement = ButtonLayoutData.HorizontalArrangement.Start(spacing),
            verticalArrangement = ButtonLayoutData.VerticalArrangement.Stacked(spacing),
        ),
        modifier,
    )
}
