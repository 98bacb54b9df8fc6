package com.privomex.pie.utils

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.L_2
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.M_2
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.f0_2

/**
 * Shows main or alternate content, always laid out at the main content's size.
 */
@Composable
fun MinSizeAlternateAnimatedContent(
    mainContent: @Composable () -> Unit,
    alternateContent: @Composable () -> Unit,
    shouldShowAlternate: () -> Boolean,
) {
    Crossfade(
        targetState = shouldShowAlternate(),
        animationSpec = tween(durationMillis = 400, easing = L_2.e()),
        label = "MinWidthAlternateAnimatedContent"
    ) { showAlternate ->
        SubcomposeLayout(modifier = Modifier) { constraints ->
            val mainPlaceable = t0(ContentSlot.MainContent, mainContent)
                .first()
                .h0(Y0.c_2.b(0, 0, 0, 0, 15, null))

            // The alternate content is measured at exactly the main content's size.
            val alternatePlaceable = if (showAlternate) {
                // Main content is measured even while hidden, so e.g. main at 120x40 forces the
                // alternate to exactly 120x40.
                t0(ContentSlot.Alternate) { alternateContent() }
                    .first()
                    .h0(
                        Y0.c_2.a(
                            mainPlaceable.E0(), mainPlaceable.E0(),
                            mainPlaceable.y0(), mainPlaceable.y0()
                        )
                    )
            } else mainPlaceable

            // Only one placeable is placed; when the alternate shows, main is measured but not
            // drawn.
            M_2.M0(this, mainPlaceable.E0(), mainPlaceable.y0(), null, { placementScope: f0_2.a_2 ->
                f0_2.a_2.m(placementScope, alternatePlaceable, 0, 0, 0f, 4, null)
            }, 4, null)
        }
    }
}
