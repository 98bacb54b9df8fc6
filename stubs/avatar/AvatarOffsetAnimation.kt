// Stand-in for the realtime avatar's animation engine (missing): moves the avatar up out of the
// way while a card is expanded and back to the middle afterwards.
package avatar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun AvatarOffsetAnimation(
    hasExpandedContent: Boolean,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
) {
    LaunchedEffect(hasExpandedContent) {
        offsetX.animateTo(0f, tween(400))
        offsetY.animateTo(if (hasExpandedContent) -240f else 0f, tween(400))
    }
}
