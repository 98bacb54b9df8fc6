package brirelin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttongroup.ButtonGroup
import buttongroup.ButtonGroupSpec
import rc.BrireLinData

/** Lays out [data]'s buttons as a button group: the secondary before the primary, at the end. */
@Composable
fun brireLinLayout(data: BrireLinData, modifier: Modifier = Modifier) {
    fun item(button: BrireLinData.ButtonData) =
        ButtonGroupSpec.Item(button.action, button.type, button.modifier, button.state)
    ButtonGroup(
        ButtonGroupSpec(
            item(data.primaryButton),
            data.secondaryButton?.let(::item),
            data.size,
            ButtonGroupSpec.HorizontalSpacing.Fixed((data.alignment as BrireLinData.ButtonAlignment.AlignEnd).gap),
            ButtonGroupSpec.VerticalSpacing.Fixed((data.policy as BrireLinData.StackPolicy.VerticalStack).spacing),
        ),
        modifier,
    )
}
