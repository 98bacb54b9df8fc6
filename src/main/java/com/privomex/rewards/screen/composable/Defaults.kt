package com.privomex.rewards.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Defaults {
    private val maxWidth = 480.dp

    // Screens wider than the max width get half of the width left after the side padding
    val ColumnMaxWidth: Dp
        @Composable
        get() {
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // For example, an 800dp screen gives (800 - 32) / 2 = 384dp, and screens of 480dp or
            // less get 480dp.
            return if (screenWidth > maxWidth) (screenWidth - horizontalPadding * 2) / 2 else maxWidth
        }

    val horizontalPadding = 16.dp
}
