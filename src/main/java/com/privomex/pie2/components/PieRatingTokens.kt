package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import theme.ThemeValues

/**
 * Rating-specific design tokens.
 */
@Suppress("unused")
internal object PieRatingTokens {
    
    // =============================================
    // ICON DRAWABLE IDS
    // =============================================
    
    object RatingIconIds {
        /**
         * These ids back ratingIcons, keyed by fill fraction: 0 empty, 0.5 half, 1 filled. Any
         * other float key looks up null.
         */
        val starIcon: Int = PieDrawableIds.ic_pie_reaction_star
        val halfStarIcon: Int = PieDrawableIds.ic_pie_reaction_star_half_filled
        val filledStarIcon: Int = PieDrawableIds.ic_pie_reaction_star_filled
    }
    
    // =============================================
    // ICON MAPPINGS
    // =============================================
    
    val ratingIcons = mapOf(
        0f to RatingIconIds.starIcon,
        0.5f to RatingIconIds.halfStarIcon,
        1f to RatingIconIds.filledStarIcon
    )
    
    // =============================================
    // COLOR TOKENS
    // =============================================
    
    // Color of the rating icons, taken from the theme
    val color: Color
        /**
         * The theme is read on every access, so this only works inside a composable.
         */
        @Composable get() = ThemeValues.colors.value
    
    // -------------------------------------------------------------------------
    // SIZE-SPECIFIC ICON SIZES
    // -------------------------------------------------------------------------
    
    /**
     * Gets the icon size for the specified component size.
     */
    fun getIconSize(size: PieSize2): Dp = when (size) {
        // There is no else branch, so adding a PieSize2 value breaks compilation here and in
        // getContainerSize.
        PieSize2.ExtraSmall -> 16.dp
        PieSize2.Small -> 20.dp
        // Medium uses the shared large icon size rather than a fixed dp, so it changes with
        // PieIconTokens.
        PieSize2.Medium -> PieIconTokens.largeIconSize
        PieSize2.Large -> 32.dp
    }
    
    // -------------------------------------------------------------------------
    // SIZE-SPECIFIC CONTAINER SIZES
    // -------------------------------------------------------------------------
    
    /**
     * Gets the interactive container size for the specified component size.
     */
    fun getContainerSize(size: PieSize2): Dp = when (size) {
        // The interactive area grows with size, from 80.dp up to 160.dp, independent of the icon
        // size.
        PieSize2.ExtraSmall -> 80.dp
        PieSize2.Small -> 100.dp
        PieSize2.Medium -> 120.dp
        PieSize2.Large -> 160.dp
    }
}
