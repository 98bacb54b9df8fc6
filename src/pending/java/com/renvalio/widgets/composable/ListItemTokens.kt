/*
 * Holds size, colour, padding and text-style values for a list item. Sizes are fixed dp values,
 * while colours, paddings and styles come from AppTheme through composable getters, so they can
 * only be read during composition.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.TextLineMode
import app.theme.AppTheme

internal object ListItemTokens {

    /**
     * Private; callers read it through getMinHeight.
     */
    private val minHeight: Dp = 40.dp
    /**
     * The box is 32 by 24 dp, 8 dp wider than the 24 dp icon size.
     */
    val iconBox: DpSize = DpSize(32.dp, 24.dp)
    private val iconSize: Dp = 24.dp
    fun getMinHeight(): Dp = minHeight
    fun getIconSize(): Dp = iconSize

    // Colors
    val backgroundColor: Color
        @Composable get() = AppTheme.colors.defaultBackground
    val iconTint: Color
        @Composable get() = AppTheme.colors.subduedContent

    val rippleColor: Color
        @Composable get() = AppTheme.colors.ripple

    // Spacing & sizing
    @Composable fun contentPaddingVertical(variant: TextLineMode): Dp =
        when (variant) {
            TextLineMode.MultiLine -> AppTheme.dimensions.contentPadding.size
            TextLineMode.SingleLine -> AppTheme.dimensions.contentPadding.size
            TextLineMode.Compact ->  AppTheme.dimensions.compactPadding.size

        }
    val contentPaddingHorizontal: Dp
        @Composable get() = AppTheme.dimensions.contentPadding.size
    /**
     * copy keeps the body typography and changes only its colour.
     */
    val primaryTextStyle: TextStyle
        @Composable get() = AppTheme.typography.body.copy(
            color =  AppTheme.colors.defaultContent
        )

    val secondaryTextStyle: TextStyle
        @Composable get() = AppTheme.typography.caption.copy(
            color =  AppTheme.colors.subduedContent
        )

    /**
     * Currently identical to secondaryTextStyle: caption typography in the subdued colour.
     */
    val metaTextStyle: TextStyle
        @Composable get() = AppTheme.typography.caption.copy(
            color =  AppTheme.colors.subduedContent
        )
}
