package buttongroup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.utils.Action

/** A button group given by its padding, the spacing between its buttons and its buttons. */
data class ButtonGroupData(
    val padding: Padding,
    val spacing: Spacing,
    val primaryButton: Button,
    val secondaryButton: Button? = null,
) {
    sealed interface Padding {
        data class Fixed(val value: Dp) : Padding
    }

    sealed interface Spacing {
        data class Fixed(val value: Dp) : Spacing
    }

    data class Button(val action: Action, val style: ButtonStyle2, val modifier: Modifier, val state: ButtonState2)
}

/** The group of [data]: laid out as [ButtonGroup] lays out its spec, inside the group's padding. */
@Composable
fun ButtonGroup(data: ButtonGroupData, modifier: Modifier = Modifier) {
    fun item(button: ButtonGroupData.Button) = ButtonGroupSpec.Item(button.action, button.style, button.modifier, button.state)
    val spacing = (data.spacing as ButtonGroupData.Spacing.Fixed).value
    ButtonGroup(
        ButtonGroupSpec(
            item(data.primaryButton),
            data.secondaryButton?.let(::item),
            ComponentSize2.Medium,
            ButtonGroupSpec.HorizontalSpacing.Fixed(spacing),
            ButtonGroupSpec.VerticalSpacing.Fixed(spacing),
        ),
        modifier.padding((data.padding as ButtonGroupData.Padding.Fixed).value),
    )
}
