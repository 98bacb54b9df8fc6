package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * v1 layout dimensions, read through AppTheme.dimens and AppTheme.dimensions.
 */
object AppDimensions {
    val spacingXs = Dimension(4.dp)
    val spacingS = Dimension(8.dp)
    val spacingM = Dimension(12.dp)
    val spacingL = Dimension(16.dp)
    val contentSpacing = Dimension(16.dp)
    val contentPadding = Dimension(16.dp)
    val sectionSpacing = Dimension(24.dp)
    val dialog = Dimension(24.dp)
    val dialogBody = Dimension(8.dp)
    val spacing = SpacingSteps(value = 8.dp, medium = 16.dp)
    val spacingSmall = Dimension(8.dp)
    val spacingMedium = Dimension(16.dp)
    val logoSize = Dimension(24.dp)
    val logoOverlap = Dimension(6.dp)
    val divider = DividerDimensions(padding = 12.dp)
    val medium = Dimension(16.dp)
    val large = Dimension(24.dp)
    val radius = Radius(medium = 8.dp)

    /** The corners' radius: the default one ([dp]) is the medium one. */
    class Radius(val medium: Dp) {
        val dp: Dp get() = medium
    }

    /** The band that divides the sections of a screen: the space kept above and below it. */
    class DividerDimensions(val padding: Dp)

    /** The space kept around a small inline icon (the restaurant card's clock). */
    class IconPadding(val vertical: Dp)
    val iconPadding = IconPadding(vertical = 2.dp)

    /**
     * The base spacing step (value) with the larger step used around grouped content (medium).
     */
    class SpacingSteps(val value: Dp, val medium: Dp) {
        val small: Dp get() = value
        val standard: Dp get() = medium
    }

    // The basket screens' names for these tokens.
    val small: Dimension get() = spacingS
    val extraLarge: Dimension get() = sectionSpacing
    val extraSmall: Dimension get() = spacingXs

    // The substitutions screen's names for these tokens.
    val wide: Dimension get() = spacingL
    val narrow: Dimension get() = spacingS
    val compact: Dimension get() = spacingM
    val tight: Dimension get() = spacingXs

    // The product details header's image and energy label.
    val imageSpacing: Dimension get() = spacingL
    val labelSpacing: Dimension get() = spacingS

    // The basket's cross-sell card's names for these tokens.
    val sectionPadding: Dimension get() = spacingL
    val titlePadding: Dimension get() = spacingS
    val horizontalPadding: Dimension get() = spacingL
    val cardPadding: Dimension get() = spacingS
    val separatedPadding: Dimension get() = spacingXs
}
