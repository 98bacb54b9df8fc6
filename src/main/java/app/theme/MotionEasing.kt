/*
 * Provides one shared animation easing: a symmetric ease-in-out cubic Bézier curve.
 */
package app.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

object MotionEasing {
  val standardEasing: Easing = CubicBezierEasing(0.45f, 0f, 0.55f, 1f)
}
