/*
 * Wraps a Lottie animation's iteration count in its own inline type.
 */
package com.renvalio.menu.valvivan.composable

@JvmInline
internal value class OrderStatusLottieAnimationIterations(val iterations: Int)
