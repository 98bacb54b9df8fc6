/*
 * Supplies default spacing, shape, alpha, text styles and colors for segmented controls. The
 * styles and colors are read from AppTheme, so those functions are @Composable and must run during
 * composition. colors() gives every parameter a theme default and passes them all to
 * JetDefaultSegmentedControlColors, so a caller can override a single color by name.
 */
package app.restaurants.segmented

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.largeSelected
import app.theme.largeUnselected
import app.theme.onSurfaceVariant
import app.theme.smallSelected
import app.theme.smallUnselected
import app.theme.subtitle

object JetSegmentedDefaults {
    val smallSpacing = 2.dp
    val largeSpacing = 4.dp
    /**
     * RoundedCornerShape given an Int uses it as a percent of the shape's size, so 50 gives fully
     * rounded ends.
     */
    private const val defaultSize = 50
    val shape: RoundedCornerShape = RoundedCornerShape(defaultSize)

    /**
     * This is an alpha factor in the 0 to 1 range for disabled content.
     */
    val disabledAlpha = 0.6f

    @Composable
    fun subtitleTextStyle(): TextStyle = AppTheme.typography.subtitle

    @Composable
    fun textStyles(
        size: SegmentedSize,
        isSelected: Boolean,
        data: Any
    ): TextStyle {
        return when {
            // This check comes first, so SegmentData content always uses caption whatever its size
            // or selection.
            data is SegmentData -> AppTheme.typography.caption
            size == SegmentedSize.LARGE && isSelected -> AppTheme.typography.largeSelected
            size == SegmentedSize.LARGE && !isSelected -> AppTheme.typography.largeUnselected
            size == SegmentedSize.SMALL && isSelected -> AppTheme.typography.smallSelected
            size == SegmentedSize.SMALL && !isSelected -> AppTheme.typography.smallUnselected
            else -> AppTheme.typography.largeUnselected
        }
    }

    /**
     * Each default is read from the current AppTheme colors at call time, not cached.
     */
    @Composable
    fun colors(
        trackColor: Color = AppTheme.colors.primary,
        thumbColor: Color = AppTheme.colors.secondary,
        textColorSelected: Color = AppTheme.colors.surface,
        textColorUnSelected: Color = AppTheme.colors.onSurface,
        subtitleTextColorSelected: Color = AppTheme.colors.surface,
        iconColorSelected: Color = AppTheme.colors.outline,
        iconColorUnSelected: Color = AppTheme.colors.onSurface,
        disabledTrackColor: Color = AppTheme.colors.disabled,
        disabledContentColorSelected: Color = AppTheme.colors.disabled,
        disabledContentColorUnSelected: Color = AppTheme.colors.onSurfaceVariant,
        disabledThumbColor: Color = AppTheme.colors.onSurfaceVariant
    ): SegmentedControlColors = JetDefaultSegmentedControlColors(
        trackColor = trackColor,
        thumbColor = thumbColor,
        textColorSelected = textColorSelected,
        textColorUnSelected = textColorUnSelected,
        subtitleTextColorSelected = subtitleTextColorSelected,
        iconColorSelected = iconColorSelected,
        iconColorUnSelected = iconColorUnSelected,
        disabledTrackColor = disabledTrackColor,
        disabledContentColorSelected = disabledContentColorSelected,
        disabledContentColorUnSelected = disabledContentColorUnSelected,
        disabledThumbColor = disabledThumbColor
    )
}
