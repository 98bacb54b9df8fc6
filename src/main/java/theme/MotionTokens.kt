/*
 * Shared animation settings: a 400 ms fade tween, a paired fade-in and fade-out transform, and a
 * custom cubic easing curve.
 */
package theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object MotionTokens {

    val fadeSpec: TweenSpec<Float> = tween(
        durationMillis = 400,
        easing = FastOutSlowInEasing
    )

    /**
     * Built from Compose's default fade specs, not from fadeSpec.
     */
    val contentTransform = fadeIn() togetherWith fadeOut()


    /**
     * The control points (0.45, 0) and (0.55, 1) mirror each other, so motion starts slowly and
     * ends slowly.
     */
    val emphasizedEasing: Easing = CubicBezierEasing(
        a = 0.45f,
        b = 0.00f,
        c = 0.55f,
        d = 1.00f,
    )
}
