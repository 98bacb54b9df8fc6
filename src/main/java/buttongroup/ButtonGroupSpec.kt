/*
 * Holds the inputs of the spec-based ButtonGroup, which turns them into a ButtonLayoutData for
 * brireLinLayout.
 */
package buttongroup

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.utils.Action

/** A main button with an optional secondary one, in one size, with the gaps between them. */
data class ButtonGroupSpec(
    val main: Item,
    val secondary: Item?,
    val size: ComponentSize2,
    val horizontalSpacing: HorizontalSpacing,
    val verticalSpacing: VerticalSpacing,
) {
    /**
     * Each item, the main one included, is passed on as a ButtonLayoutData.SecondaryButton built
     * from these four values.
     */
    data class Item(
        val action: Action,
        val variant: ButtonStyle2,
        val modifier: Modifier,
        val state: ButtonState2,
    )

    /**
     * ButtonGroup casts this to Fixed, so Fixed is the only form it reads.
     */
    sealed interface HorizontalSpacing {
        data class Fixed(val value: Dp) : HorizontalSpacing
    }

    /**
     * ButtonGroup reads this as the gap between the buttons when they stack.
     */
    sealed interface VerticalSpacing {
        data class Fixed(val value: Dp) : VerticalSpacing
    }
}
