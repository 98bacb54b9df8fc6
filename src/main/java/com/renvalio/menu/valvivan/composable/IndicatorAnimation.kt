/*
 * Pairs a Lottie composition, which may be absent, with its playback progress.
 */
package com.renvalio.menu.valvivan.composable

import com.airbnb.lottie.LottieComposition

internal data class IndicatorAnimation(
    val animationProgress: Float,
    val lottieComposition: LottieComposition?,
)
