/*
 * Keeps composable content drifting by animating two shared offset values to random targets for as
 * long as `enabled` is true. Each pass of the loop moves x and then y with FastOutSlowInEasing,
 * pauses 100 ms, moves both again with LinearEasing, and pauses 150 ms. The caller owns both
 * Animatables and reads their values to place the content.
 */
package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import util.randomIn

@Composable
fun FloatingContentAnimation(
    enabled: Boolean,
    xFloatingContentOffset: Animatable<Float, AnimationVector1D>,
    yFloatingContentOffset: Animatable<Float, AnimationVector1D>,
) {
    // Keyed on `enabled`, so flipping it cancels the running loop; when false the effect returns
    // at once, and the offsets stay wherever the last animation left them rather than resetting to
    // zero.
    LaunchedEffect(enabled) {
        if (enabled) {
            // Keeps moving the content to random offsets (2..5 either way) until the effect is cancelled
            while (coroutineContext.isActive) {
                // The sign comes from a coin flip, so a magnitude of 3.2 with nextBoolean() false
                // gives a target of -3.2.
                val randomDx = randomIn(2f..5f) * (if (Random.nextBoolean()) 1 else -1)
                val randomDy = randomIn(2f..5f) * (if (Random.nextBoolean()) 1 else -1)

                xFloatingContentOffset.animateTo(
                    targetValue = randomDx,
                    animationSpec = tween(
                        durationMillis = 2000,
                        easing = FastOutSlowInEasing
                    )
                )

                // animateTo suspends until the x animation ends, so x and y move one after the
                // other, and each half of the loop takes 4000 ms.
                yFloatingContentOffset.animateTo(
                    targetValue = randomDy,
                    animationSpec = tween(
                        durationMillis = 2000,
                        easing = FastOutSlowInEasing
                    )
                )
                delay(100)
                val randomDx2 = randomIn(2f..5f) * (if (Random.nextBoolean()) 1 else -1)
                val randomDy2 = randomIn(2f..5f) * (if (Random.nextBoolean()) 1 else -1)

                // This second half uses linear easing, so a full pass takes about 8000 ms of
                // motion plus 250 ms of pauses.
                xFloatingContentOffset.animateTo(
                    targetValue = randomDx2,
                    animationSpec = tween(
                        durationMillis = 2000,
                        easing = LinearEasing
                    )
                )

                yFloatingContentOffset.animateTo(
                    targetValue = randomDy2,
                    animationSpec = tween(
                        durationMillis = 2000,
                        easing = LinearEasing
                    )
                )
                delay(150)
            }
        }
    }
}
