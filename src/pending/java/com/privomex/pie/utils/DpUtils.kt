package com.privomex.pie.utils

import androidx.compose.ui.platform.v0_2
import androidx.compose.runtime.Composable

fun squareDpSize(size: Float) = Y0.i_2.b(size, size)

@Composable
fun fontScaledDp(value: Float): Float = Y0.h_2.n(value * v0_2.h().current.X1())

// 3000 dp is the largest value clampDpScaled hands out.
fun isUnbounded(value: Float): Boolean = Y0.h_2.p(value, Y0.h_2.n(3000f))

/**
 * Caps pixels at 21000 before dividing, then dp at 3000; e.g. 4000 px at density 2 gives 2000 dp.
 */
fun clampDpScaled(
    value: Float,
    density: Y0.d_2,
): Float = (value.coerceAtMost(21000f) / density.density)
    .coerceAtMost(3000f)
    .let { Y0.h_2.n(it) }

fun clampIntDpScaled(
    value: Int,
    density: Y0.d_2,
): Float = clampDpScaled(value.toFloat(), density)
