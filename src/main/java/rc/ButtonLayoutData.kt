package rc

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonType
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.utils.Action

/**
 * What [brireLinLayout] lays out: a primary and an optional secondary button in one [size], side
 * by side as [horizontalArrangement] places them, or stacked [verticalArrangement]'s spacing apart
 * when a label wraps.
 */
data class ButtonLayoutData(
    val primaryButton: SecondaryButton,
    val secondaryButton: SecondaryButton? = null,
    val size: ComponentSize2,
    val horizontalArrangement: HorizontalArrangement,
    val verticalArrangement: VerticalArrangement,
) {
    /**
     * A button of the layout (the primary one takes the same shape), [style] being its state. With
     * a [weight] on both buttons they share the width in proportion; otherwise each takes at most half.
     */
    data class SecondaryButton(
        val action: Action,
        val type: ButtonType,
        val modifier: Modifier = Modifier,
        val style: ButtonState2 = ButtonState2.Enabled,
        val weight: Float? = null,
    )

    /** Side by side, the primary button sits at the start or at the end, [spacing] from the other. */
    sealed class HorizontalArrangement(val spacing: Dp) {
        class Start(spacing: Dp) : HorizontalArrangement(spacing)
        class End(spacing: Dp) : HorizontalArrangement(spacing)
    }

    /** Stacked, the primary button comes first, [spacing] above the secondary. */
    sealed class VerticalArrangement(val spacing: Dp) {
        class Stacked(spacing: Dp) : VerticalArrangement(spacing)
    }
}

/** The subcomposition slots of [brireLinLayout]. */
enum class BrireLinSlot { Baseline, PrimaryHorizontal, SecondaryHorizontal, PrimaryVertical, SecondaryVertical }

// The layout reads a button's label as text; a PIE v2 action carries no icon.
internal val Action.text get() = label
internal val Action.icon: IconSlot? get() = null
