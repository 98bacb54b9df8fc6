/*
 * Pairs an animation progress value with a Lottie composition that may be null.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.airbnb.lottie.LottieComposition

data class OrderStatusIndicatorAnimation(
    val animationProgress: Float,
    val lottieComposition: LottieComposition?,
)
