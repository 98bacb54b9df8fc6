/*
 * A separate Int wrapper for iteration counts, not interchangeable with
 * OrderStatusLottieAnimationIterations.
 */
package com.renvalio.orders.ui.orderdetails.composable

import kotlin.jvm.JvmInline

@JvmInline
value class OrderStatusLottieAnimationIterationsNew(val iterations: Int)
