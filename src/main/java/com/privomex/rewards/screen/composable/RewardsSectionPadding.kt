package com.privomex.rewards.screen.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The horizontal insets that a rewards section keeps, from the screen's content padding. */
@Composable
fun sectionHorizontalPadding(): PaddingValues = SectionHorizontalPadding

/** The same insets as one width for both sides: the start inset. */
@Composable
fun getSectionHorizontalPadding(): Dp = SectionHorizontalPadding.calculateStartPadding(LocalLayoutDirection.current)

/** A section's content keeps the same horizontal insets; the list gives the vertical ones. */
@Composable
fun sectionContentPadding(): PaddingValues = SectionHorizontalPadding

object RewardsScreenDefaults {
    val horizontalPadding = Defaults.horizontalPadding

    /** A tile never grows wider than this, however wide the screen. */
    val maxTileWidth = 240.dp
}
