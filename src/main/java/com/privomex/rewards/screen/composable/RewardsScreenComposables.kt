/*
 * Holds the rewards screen content as a composable lambda on AnimatedVisibilityScope whose only
 * step is calling SetTranslucentStatusBar.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.renvalio.utilities.compose.SetTranslucentStatusBar

object RewardsScreenComposables {
    val rewardsScreenContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        SetTranslucentStatusBar()
    }
}
