/*
 * Crossfades linearly over 400 ms between a main composable and an alternate one, sized to the
 * main content throughout. Inside each crossfade state, the main content is always subcomposed and
 * measured with no constraints to find its natural size. When the alternate is shown, it is
 * measured to exactly that size and placed in place of the main content, so switching never
 * changes the layout's size.
 */
package com.privomex.pie.utils

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints

@Composable
fun MinSizeAlternateAnimatedContent(
    mainContent: @Composable () -> Unit,
    alternateContent: @Composable () -> Unit,
    shouldShowAlternate: () -> Boolean,
) {
    // shouldShowAlternate is invoked during composition, and its Boolean result becomes the
    // crossfade target.
    Crossfade(
        targetState = shouldShowAlternate(),
        animationSpec = tween(durationMillis = 400, easing = LinearEasing),
        label = "MinWidthAlternateAnimatedContent"
    ) { showAlternate ->
        SubcomposeLayout(modifier = Modifier) { constraints ->
            val mainPlaceable = subcompose(ContentSlot.MainContent, mainContent)
                .first()
                .measure(Constraints())

            // The alternate content is measured at exactly the main content's size.
            val alternatePlaceable = if (showAlternate) {
                // The alternate is composed only while it is shown. The main content is still
                // measured in that case, because its size defines the bounds.
                subcompose(ContentSlot.Alternate) { alternateContent() }
                    .first()
                    .measure(
                        Constraints(
                            mainPlaceable.width, mainPlaceable.width,
                            mainPlaceable.height, mainPlaceable.height
                        )
                    )
            } else mainPlaceable

            // The size always comes from the main content, so a 120×40 main forces the alternate
            // to 120×40. The incoming constraints are not applied here.
            layout(mainPlaceable.width, mainPlaceable.height) {
                alternatePlaceable.place(0, 0)
            }
        }
    }
}
