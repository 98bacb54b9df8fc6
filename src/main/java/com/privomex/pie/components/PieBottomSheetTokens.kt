/*
 * Collects the sizes, colors, shapes, elevations and paddings of a bottom sheet, with nested
 * objects for its title, content illustrations and pull tab. Getters marked @Composable read
 * AppTheme and so can only be used inside composition, while plain values such as maxWidth,
 * widthFraction and the fixed Dp sizes can be read anywhere. The sheet's width is described by a
 * fixed 768.dp maxWidth and by a screen-width fraction picked from device type and orientation.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.pie.utils.Screen
import com.privomex.pie.utils.DeviceType
import com.privomex.pie.utils.Orientation
import com.privomex.pie.utils.withTopBorder

object PieBottomSheetTokens {
    /**
     * A new Colors is built from the current theme on each read.
     */
    val colors
        @Composable
        get() = Colors(
            backgroundColor = AppTheme.colors.inverse,
            contentColor = AppTheme.colors.onSecondary,
            scrimColor = AppTheme.colors.scrim
        )
    data class Colors(
        val backgroundColor: Color,
        val contentColor: Color,
        val scrimColor: Color
    )
    val primaryVariant = ButtonVariant2.Primary
    val ghostVariant = ButtonVariant2.Ghost
    val maxWidth = 768.dp
    
    // Share of the screen width the sheet may take, by device type and orientation.
    fun widthFraction(screen: Screen) = when (screen.size) {
        // Example: a tablet in landscape with 800.dp of screen width gets 0.5f, so 400.dp; a
        // portrait phone may use the full width.
        DeviceType.Phone -> {
            when (screen.orientation) {
                Orientation.Portrait -> 1f
                else -> 0.85f
            }
        }
        // Tablets get a narrower share than phones in the same orientation: 0.85f against 1f in
        // portrait, 0.5f against 0.85f otherwise; any orientation other than Portrait takes the
        // else branch.
        DeviceType.Tablet -> {
            when (screen.orientation) {
                Orientation.Portrait -> 0.85f
                else -> 0.5f
            }
        }
    }
    
    /**
     * The background color is wrapped in SolidColor so it fits where a Brush is expected.
     */
    val defaultHeaderBackground: Brush
        @Composable
        get() = SolidColor(colors.backgroundColor)
    
    val shape: Shape
        @Composable
        get() = AppTheme.shapes.medium.withTopBorder()
    
    val shadowTop
        @Composable
        get() = AppTheme.elevation.top
    
    val shadowBottom
        @Composable
        get() = AppTheme.elevation.bottom
    
    /**
     * Only start and end are set, so top and bottom padding are zero.
     */
    @Composable
    fun contentPaddingValues() = PaddingValues(
        start = AppTheme.spacing.medium.value,
        end = AppTheme.spacing.medium.value
    )
    
    object Title {
        // Start, end and bottom stay at medium spacing whatever smallMargin is.
        @Composable
        fun paddingValues(smallMargin: Boolean) = PaddingValues(
            start = AppTheme.spacing.medium.value,
            top = if (smallMargin) {
                // With the small margin the title moves closer to what is above it: top padding
                // drops from medium to xSmall.
                AppTheme.spacing.xSmall.value
            } else {
                AppTheme.spacing.medium.value
            },
            end = AppTheme.spacing.medium.value,
            bottom = AppTheme.spacing.medium.value,
        )
        
        val color
            @Composable
            get() = AppTheme.colors.onSecondary
        
        // Both spacing and iconSize are the fixed DefaultIconSize, not a theme value, unlike
        // contentSpacing below.
        val spacing = DefaultIconSize

        val iconSize = DefaultIconSize
        
        val contentSpacing
            @Composable
            get() = AppTheme.spacing.medium.value
        
        val textStyle
            @Composable
            get() = AppTheme.typography.titleMedium
    }
    
    object Contents {
        /**
         * Illustration heights run from 120.dp for Small through 154.dp for Large to 180.dp for
         * XLarge.
         */
        val illustrationHeightLarge = 154.dp
        val illustrationHeightXLarge = 180.dp
        val illustrationHeightSmall = 120.dp
        
        val illustrationPaddingValues
            @Composable
            get() = PaddingValues(
                bottom = AppTheme.spacing.medium.value
            )
    }
    
    object PullTab {
        /**
         * A 32 by 4 dp bar, drawn in primary at half alpha.
         */
        val size = DpSize(width = 32.dp, height = 4.dp)
        val color
            @Composable
            get() = AppTheme.colors.primary.copy(alpha = 0.5f)
        
        /**
         * Medium spacing above and below the tab, none at the sides.
         */
        val paddingValues
            @Composable
            get() = PaddingValues(
                vertical = AppTheme.spacing.medium.value
            )
        
        val shape: Shape
            @Composable
            get() = AppTheme.shapes.small
    }
}
