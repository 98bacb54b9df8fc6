/*
 * Briefly speeds the shared multiplier up: it eases to 4 over 300 ms, holds for two seconds, then
 * eases back to 1 over 500 ms.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun ScalePulseAnimator(speedMultiplier: Animatable<Float, AnimationVector1D>) {
    speedMultiplier.animateTo(4f, tween(300))
    delay(2_000)
    speedMultiplier.animateTo(1f, tween(500))
}
