package motion

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

/** An element coming in over [durationMillis]: quick at first, settling at the end. */
fun enterAnimationSpec(durationMillis: Int): FiniteAnimationSpec<Float> =
    tween(durationMillis, easing = LinearOutSlowInEasing)

/** An element going out over [durationMillis]: slow at first, speeding away. */
fun exitAnimationSpec(durationMillis: Int): FiniteAnimationSpec<Float> =
    tween(durationMillis, easing = FastOutLinearInEasing)
