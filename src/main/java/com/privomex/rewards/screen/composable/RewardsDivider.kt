/*
 * Draws a full-width 12dp band in the theme's divider colour. The theme's divider padding is added
 * above and below by default, and can be switched off with withVerticalPadding.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun RewardsDivider(
    modifier: Modifier = Modifier,
    withVerticalPadding: Boolean = true,
) {
    // h-[12px] bg-theme-color-divider
    val verticalPadding = if (withVerticalPadding) AppTheme.dimens.divider.padding else 0.dp
    // The caller's modifier is applied first. Padding comes before background, so the vertical gap
    // stays uncoloured and only the 12dp band is filled.
    Spacer(
        modifier = modifier
            .padding(vertical = verticalPadding)
            .background(AppTheme.colors.divider)
            .fillMaxWidth()
            .height(12.dp),
    )
}
