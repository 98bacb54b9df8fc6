/*
 * Collects the sizes, spacing, colors and shapes a bottom sheet uses, with the nested objects
 * covering its title, contents and pull tab. Theme-dependent values are composable getters that
 * read ThemeValues on each access, so they follow the current theme but can only be read during
 * composition. Sheet width and height are chosen per Screen from its device type and orientation.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.DeviceType
import com.privomex.pie2.utils.Orientation
import com.privomex.pie2.utils.Screen
import com.privomex.pie2.utils.applyTopPadding
import theme.ThemeValues

object PieBottomSheetTokens {
    val size = ComponentSize2.Medium
    val primaryStyle = ButtonStyle2.Primary
    val ghostStyle = ButtonStyle2.Ghost

    val bottomSheetElevation = 768.dp

    /** The widest the sheet grows (Material's default sheet maximum). */
    val sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth

    /** Phones leave the width to the sheet (full width); tablets get the maximum sheet width. */
    fun sheetWidth(screen: Screen): Dp = when (screen.size) {
        DeviceType.Phone -> Dp.Unspecified
        DeviceType.Tablet -> sheetMaxWidth
    }

    /**
     * Maximum share of the screen height the sheet takes: phones 1 in portrait and 0.85 in
     * landscape, tablets 0.85 in portrait and 0.5 in landscape, so a landscape tablet sheet stops
     * at half the height.
     */
    fun getSheetHeightFraction(screen: Screen): Float = when (screen.size) {
        DeviceType.Phone -> if (screen.orientation == Orientation.Portrait) 1f else .85f
        DeviceType.Tablet -> if (screen.orientation == Orientation.Portrait) .85f else .5f
    }

    @Composable
    fun contentPaddingValues() =
        PaddingValues(
            start = ThemeValues.spacings.medium,
            end = ThemeValues.spacings.medium
        )

    object Title {
        // Only the top padding depends on expansion, large when expanded and medium otherwise;
        // start, end and bottom stay medium.
        @Composable
        fun paddingValues(expanded: Boolean) = PaddingValues(
            start = ThemeValues.spacings.medium,
            end = ThemeValues.spacings.medium,
            bottom = ThemeValues.spacings.medium,
            top = if (expanded) ThemeValues.spacings.large else ThemeValues.spacings.medium,
        )

        val color
            @Composable get() = ThemeValues.colors.onSurface

        val contentSpacing
            @Composable get() = ThemeValues.spacings.medium

        // Borrowed from the button icon size rather than the theme spacings, so this value is
        // fixed and readable outside composition.
        val titleSpacing = ButtonSizeTokens.largeIconSize

        val textStyle
            @Composable get() = ThemeValues.typography.titleLarge
    }

    object Contents {
        val compactIllustrationSize = 154.dp
        val mediumIllustrationSize = 180.dp
        val largeIllustrationSize = 120.dp

        val illustrationPaddingValues
            @Composable get() = PaddingValues(
                bottom = ThemeValues.spacings.medium
            )
    }

    object PullTab {
        /**
         * Thirty-two dp wide and four dp tall, reachable only through getSize.
         */
        private val pullTabSize = DpSize(32.dp, 4.dp)

        val color
            /**
             * The theme outline color at half opacity.
             */
            @Composable get() = ThemeValues.colors.outline.copy(alpha = .5f)

        fun getSize() = pullTabSize

        val shape: Shape
            @Composable get() = ThemeValues.shapes.medium

        val paddingValues
            @Composable get() = PaddingValues(
                vertical = ThemeValues.spacings.medium,
            )
    }

    /**
     * Builds a fresh Colors on every read from the surface, onSurface and scrim theme colors.
     */
    val colors
        @Composable get() = Colors(
            background = ThemeValues.colors.surface,
            content = ThemeValues.colors.onSurface,
            scrim = ThemeValues.colors.scrim,
        )

    data class Colors(
        val background: Color,
        val content: Color,
        val scrim: Color,
    )

    /**
     * Wraps the sheet background color in a solid brush so the header matches the sheet body.
     */
    val headerBackground: Brush
        @Composable get() = SolidColor(colors.background)

    val shadowBottom
        @Composable get() = ThemeValues.elevations.shadowBottom

    val shadowTop
        @Composable get() = ThemeValues.elevations.shadowTop

    val shape: Shape
        @Composable get() = ThemeValues.shapes.large.applyTopPadding()
}
