package com.privomex.rewards.screen

import androidx.compose.runtime.Composable
import com.privomex.rewards.screen.composable.RewardsTopLevel

/** The rewards screen of its own activity. */
@Composable
fun RewardsScreen() = RewardsTopLevel()
