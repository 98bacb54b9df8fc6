/*
 * Fixed text spacing in dp; large is small plus medium, 16 + 21 = 37.
 */
package com.renvalio.widgets.composable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TextSpacingTokens {
    val spacingSmall: Dp = 16.dp
    val spacingMedium: Dp = 21.dp
    val spacingLarge: Dp = spacingSmall + spacingMedium// 37.dp
}
