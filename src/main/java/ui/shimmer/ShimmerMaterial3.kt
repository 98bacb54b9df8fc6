/*
 * Adds a composable shimmer highlight factory that fills in the placeholder library's default
 * shimmer highlight colour.
 */
package ui.shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmerHighlightColor
import com.google.accompanist.placeholder.shimmer

/**
 * This must run in composition because the default highlight colour is itself composable. By
 * default the highlight is fully opaque at 0.6 of each animation cycle.
 */
@Composable
fun PlaceholderHighlight.Companion.shimmer(
    animationSpec: InfiniteRepeatableSpec<Float> =
    PlaceholderDefaults.shimmerAnimationSpec,
    progressForMaxAlpha: Float = 0.6f
): PlaceholderHighlight = shimmer(
    highlightColor = PlaceholderDefaults.shimmerHighlightColor(),
    animationSpec = animationSpec,
    progressForMaxAlpha = progressForMaxAlpha
)
