package com.privomex.pie.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

fun squareDpSize(size: Dp) = DpSize(size, size)

@Composable
fun Dp.fontScaledDp(): Dp = this * LocalDensity.current.fontScale

// 3000 dp is the largest value clampDpScaled hands out.
fun Dp.isUnbounded(): Boolean = this == 3000.dp

/**
 * Caps pixels at 21000 before dividing, then dp at 3000; e.g. 4000 px at density 2 gives 2000 dp.
 */
fun clampDpScaled(
    value: Float,
    density: Density,
): Dp = (value.coerceAtMost(21000f) / density.density)
    .coerceAtMost(3000f)
    .let { Dp(it) }

fun clampIntDpScaled(
    value: Int,
    density: Density,
): Dp = clampDpScaled(value.toFloat(), density)

/**
 * Pixels to dp within the same caps as clampDpScaled.
 */
fun Int.fitInto(density: Density): Dp = clampIntDpScaled(this, density)

fun pxToDp(px: Int, density: Density): Dp = px.fitInto(density)

/** A measured side of [px] pixels in dp, as a plain number (the product cards' shared height). */
fun squareDpSize(px: Int, density: Density): Float = with(density) { px.toDp().value }

/** This many pixels as dp for [density], clamped as [clampIntDpScaled] does. */
@JvmName("clampIntDpScaledOf")
fun Int.clampIntDpScaled(density: Density): Dp = clampIntDpScaled(this, density)
