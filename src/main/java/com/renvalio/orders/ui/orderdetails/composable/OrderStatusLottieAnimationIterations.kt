/*
 * Gives an animation iteration count its own type over a plain Int.
 */
package com.renvalio.orders.ui.orderdetails.composable

import kotlin.jvm.JvmInline

@JvmInline
value class OrderStatusLottieAnimationIterations(val iterations: Int)
