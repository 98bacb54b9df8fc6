package brirelin

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.utils.Action

/**
 * Two v1 buttons laid out side by side by PieBrireLin: the leading one first, the optional
 * trailing one after it.
 */
data class ButtonLayout(
    val leadingButton: ButtonSpec,
    val trailingButton: ButtonSpec?,
    val sizeVariant: ButtonSize2,
    val horizontalSpacing: HorizontalSpacing,
    val verticalSpacing: VerticalSpacing,
) {
    data class ButtonSpec(
        val config: Action,
        val variant: ButtonVariant2,
        val modifier: Modifier = Modifier,
    )

    sealed interface HorizontalSpacing {
        data class Fixed(val dp: Dp) : HorizontalSpacing
    }

    sealed interface VerticalSpacing {
        data class Fixed(val dp: Dp) : VerticalSpacing
    }
}
