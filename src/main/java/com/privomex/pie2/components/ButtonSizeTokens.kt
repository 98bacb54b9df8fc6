package com.privomex.pie2.components

import androidx.compose.ui.unit.dp

/** Fixed button measures that non-composable tokens read (the large icon matches PieButtonTokens.iconSize). */
object ButtonSizeTokens {
    val largeIconSize = 24.dp
}
