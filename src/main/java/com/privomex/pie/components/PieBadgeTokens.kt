/*
 * Maps a badge's ComponentSize2, and sometimes its shown numeric value, to a fixed diameter, a
 * theme text style, horizontal padding and a container/label color pair. Size and text style step
 * together from Small to ExtraLarge, while colors depend on the ColorRole and, for Brand only,
 * also on size. Every function and the shape getter read AppTheme, so they must be called during
 * composition.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Token object for Badge component.
 * Provides sizing, colors, spacing, shapes, and typography configurations.
 */
object PieBadgeTokens {
    @Composable
    fun size(size: ComponentSize2) = when (size) {
        ComponentSize2.ExtraLarge -> 40
        ComponentSize2.Large -> 32
        ComponentSize2.Medium -> 24
        ComponentSize2.Small -> 16
    }.dp

    @Composable
    fun textStyle(size: ComponentSize2) = when (size) {
        ComponentSize2.ExtraLarge -> AppTheme.typography.titleLarge
        ComponentSize2.Large -> AppTheme.typography.titleMedium
        ComponentSize2.Medium -> AppTheme.typography.labelLarge
        ComponentSize2.Small -> AppTheme.typography.labelSmall
    }

    // Values above 9 get wider horizontal padding, except at Small size.
    @Composable
    fun paddingValues(value: Int, size: ComponentSize2) = when {
        // Example: value 12 at Medium gets spacing.small on each side, while value 12 at Small, or
        // value 5 at any size, gets spacing.xSmall.
        value > 9 -> when (size) {
            ComponentSize2.ExtraLarge,
            ComponentSize2.Large,
            ComponentSize2.Medium -> PaddingValues(
                horizontal = AppTheme.spacing.small.value
            )
            ComponentSize2.Small -> PaddingValues(
                horizontal = AppTheme.spacing.xSmall.value
            )
        }
        else -> PaddingValues(horizontal = AppTheme.spacing.xSmall.value)
    }

    @Composable
    fun colors(size: ComponentSize2, variant: ColorRole) = when (variant) {
        ColorRole.Primary -> Colors(
            containerColor = AppTheme.colors.primary,
            labelColor = AppTheme.colors.onPrimary
        )
        ColorRole.Secondary -> Colors(
            containerColor = AppTheme.colors.secondary,
            labelColor = AppTheme.colors.onSecondary
        )
        // Brand shows the brand container only at ExtraLarge and Large; at Medium and Small it
        // uses the same primary/onPrimary pair as Primary.
        ColorRole.Brand -> {
            when (size) {
                ComponentSize2.ExtraLarge,
                ComponentSize2.Large -> Colors(
                    containerColor = AppTheme.colors.brand,
                    labelColor = AppTheme.colors.onPrimary
                )

                ComponentSize2.Medium,
                ComponentSize2.Small -> Colors(
                    containerColor = AppTheme.colors.primary,
                    labelColor = AppTheme.colors.onPrimary
                )
            }
        }
        // Inverse pairs the inverse container with the onSecondary label, the same label color as
        // Secondary.
        ColorRole.Inverse -> Colors(
            containerColor = AppTheme.colors.inverse,
            labelColor = AppTheme.colors.onSecondary
        )
    }

    val shape
        @Composable
        get() = AppTheme.shapes.full

    data class Colors(
        val containerColor: Color,
        val labelColor: Color
    )

}
