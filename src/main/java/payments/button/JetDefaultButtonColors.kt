/*
 * Implements ButtonColors by picking the enabled or disabled color for background and content,
 * each wrapped via rememberUpdatedState. Instances hold four fixed colors and compare by value.
 */
package payments.button

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
internal class JetDefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color
) : ButtonColors {

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // The State is remembered per call site, and its value updates when enabled flips.
        return rememberUpdatedState(
            newValue = if (enabled) {
                backgroundColor
            } else {
                disabledBackgroundColor
            }
        )
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            newValue = if (enabled) {
                contentColor
            } else {
                disabledContentColor
            }
        )
    }

    /**
     * buttonColors builds a new instance per call, so this makes results with equal colors compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || JetDefaultButtonColors::class.java != other.javaClass) return false

        other as JetDefaultButtonColors

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    /**
     * Computes ((bg * 31 + content) * 31 + disabledBg) * 31 + disabledContent, over the same
     * fields as equals.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
