/*
 * Holds a fixed set of segmented-control colors and answers each SegmentedControlColors query by
 * choosing one color from the enabled flag and, where asked, the selection flag. Each answer is
 * wrapped in rememberUpdatedState, so the caller holds one State whose value follows the latest
 * inputs across recompositions. When a control is disabled, that case is checked before selection,
 * and text and icons then share the same two disabled content colors.
 */
package app.restaurants.segmented

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
internal class JetDefaultSegmentedControlColors(
    private val trackColor: Color,
    private val thumbColor: Color,
    private val textColorSelected: Color,
    private val textColorUnSelected: Color,
    private val subtitleTextColorSelected: Color,
    private val iconColorSelected: Color,
    private val iconColorUnSelected: Color,
    private val disabledTrackColor: Color,
    private val disabledContentColorSelected: Color,
    private val disabledContentColorUnSelected: Color,
    private val disabledThumbColor: Color
) : SegmentedControlColors {
    @Composable
    override fun thumbColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) thumbColor else disabledThumbColor)

    @Composable
    override fun iconColor(enabled: Boolean, isSelected: Boolean): State<Color> {
        return rememberUpdatedState(
            when {
                // Disabled icons ignore iconColorSelected and iconColorUnSelected and use the
                // shared disabled content colors.
                !enabled -> if (isSelected) disabledContentColorSelected else disabledContentColorUnSelected
                isSelected -> iconColorSelected
                else -> iconColorUnSelected
            }
        )
    }

    /**
     * Subtitles have no unselected color, so only the enabled flag is consulted.
     */
    @Composable
    override fun subtitleTextColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(
            if (enabled) subtitleTextColorSelected else disabledContentColorSelected
        )

    @Composable
    override fun trackColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) trackColor else disabledTrackColor)

    @Composable
    override fun textColor(
        enabled: Boolean,
        isSelected: Boolean
    ): State<Color> = rememberUpdatedState(
        when {
            !enabled -> if (isSelected) disabledContentColorSelected else disabledContentColorUnSelected
            isSelected -> textColorSelected
            else -> textColorUnSelected
        }
    )
}
