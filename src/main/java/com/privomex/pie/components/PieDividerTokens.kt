/*
 * Provides divider tokens: label spacing and padding from the theme spacing dimension, a fixed 16
 * dp spacing, the shared line width, and colour pairs chosen by PieMode. colors() maps Default to
 * the regular divider and content colours and Inverse to their inverse counterparts. It returns
 * them as a DividerColors holder with value equality.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.lineWidth
import app.theme.AppTheme

object PieDividerTokens {
    val labelSpacing: Dp
        @Composable get() = AppTheme.dimensions.spacing.value

    val labelPaddingValues: PaddingValues
        /**
         * Derived from labelSpacing, so the horizontal label padding always equals the theme
         * spacing value.
         */
        @Composable get() = PaddingValues(horizontal = labelSpacing)

    val spacing = 16.dp
    val strokeWidth = lineWidth

    val labelTextStyle: TextStyle
        @Composable get() = AppTheme.typography.body

    @Composable
    fun colors(variant: PieMode) =
        when (variant) {
            PieMode.Default ->
                DividerColors(
                    dividerColor = AppTheme.colors.divider,
                    labelColor = AppTheme.colors.content,
                )
            PieMode.Inverse ->
                DividerColors(
                    dividerColor = AppTheme.colors.inverseDivider,
                    labelColor = AppTheme.colors.inverseContent,
                )
        }

    class DividerColors(
            val dividerColor: Color,
            val labelColor: Color,
        ) {
            /**
             * Compares both colours, so two holders built for the same mode under the same theme
             * are equal. hashCode below combines the same two fields in the same order to stay
             * consistent with this.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DividerColors) return false

                if (dividerColor != other.dividerColor) return false
                if (labelColor != other.labelColor) return false

                return true
            }

            override fun hashCode(): Int {
                var result = dividerColor.hashCode()
                result = 31 * result + labelColor.hashCode()
                return result
            }

            /**
             * The text names the type Colors rather than DividerColors.
             */
            override fun toString(): String =
                "Colors(" +
                    "dividerColor=$dividerColor, " +
                    "labelColor=$labelColor" +
                    ")"
        }
}
