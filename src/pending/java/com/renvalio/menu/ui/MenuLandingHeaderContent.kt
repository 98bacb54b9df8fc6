/*
 * Draws a loading placeholder for the menu landing header. It shows a tab-bar shimmer stretching
 * across the row, a gap of the theme's large spacing, and then an animated circular skeleton.
 * Colours and spacing come from AppTheme, so the placeholder follows whatever theme is active.
 */
package com.renvalio.menu.ui

import colors.ColorPairs
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.SkeletonVariant
import tordevex.JetTabLayoutShimmer

object MenuLandingHeaderContent {
    @Composable
    fun composeContent(){
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the shimmer all the width left after the spacer and the circle are
            // measured, which pushes the circle to the row's end.
            JetTabLayoutShimmer(
                modifier = Modifier.weight(1f)
            )
            Spacer(
                modifier = Modifier.width(
                    AppTheme.theme.dimens.large
                )
            )
            PieSkeleton(
                skeletonColors =
                ColorPairs(
                    color1 = AppTheme.theme.colors.skeleton,
                    color2 = AppTheme.theme.colors.skeleton
                ),
                isAnimated = true,
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                skeletonVariant = SkeletonVariant.CircleVariant
            )
        }
    }
}
