package brirelin

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieIconSpec
import com.privomex.pie.utils.Action

/**
 * What [BrireLinLayout] lays out: a primary and an optional secondary button, their size, where
 * they sit side by side ([placement]) and in which order they stack ([alignment]).
 */
data class BrireLinLayoutData(
    val primaryButton: ButtonData,
    val secondaryButton: ButtonData? = null,
    val size: ButtonSize2 = ButtonSize2.Medium,
    val placement: PrimaryPlacement,
    val alignment: AlignmentVertical,
) {
    /**
     * A button of the layout. With a [weight] on both buttons they share the width in proportion
     * to their weights; otherwise each takes at most half of it.
     */
    data class ButtonData(
        val leading: Action,
        val variant: ButtonVariant2,
        val modifier: Modifier = Modifier,
        val icon: PieIconSpec? = null,
        val weight: Float? = null,
    )

    /** Side by side, the primary button sits at the start or at the end, [spacing] from the other. */
    sealed interface PrimaryPlacement {
        val spacing: Dp

        data class Start(override val spacing: Dp) : PrimaryPlacement
        data class End(override val spacing: Dp) : PrimaryPlacement
    }

    /** Stacked, the primary or the secondary button comes first, [gap] above the other. */
    sealed interface AlignmentVertical {
        val gap: Dp

        data class PrimaryFirst(override val gap: Dp) : AlignmentVertical
        data class SecondaryFirst(override val gap: Dp) : AlignmentVertical
    }
}

/** The subcomposition slots of [BrireLinLayout]. */
enum class LayoutSlot {
    Baseline,
    PrimaryHorizontal,
    SecondaryHorizontal,
    PrimaryVertical,
    SecondaryVertical,
}
