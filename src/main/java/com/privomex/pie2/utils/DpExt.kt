/*
 * Dp helpers: square sizes, font-scaled Dp, Dp remainders, and pixel-to-Dp conversion capped at
 * the same 3000.dp that isMaxValue checks.
 */
package com.privomex.pie2.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

fun squareDpSize(size: Dp) = DpSize(size, size)

@Composable
@ReadOnlyComposable
fun Float.fontScaled() = (this * LocalDensity.current.fontScale).dp

/** The given size, scaled with the user's font scale. */
@Composable
@ReadOnlyComposable
fun fontScaled(size: Dp): Dp = size.value.fontScaled()

fun Dp.isMaxValue() = this == 3000.dp

infix fun Dp.isDivisibleBy(other: Dp) = remainder(other) == 0.dp

/**
 * Caps pixels at 21000 before dividing by density, then the Dp value at 3000; e.g. 9000px at
 * density 2 gives 4500, returned as 3000.dp.
 */
fun Float.clampToMaxDp(density: Density): Dp =
    (coerceAtMost(21000f) / density.density).coerceAtMost(3000f).dp

fun Int.clampToMaxDp(density: Density): Dp = toFloat().clampToMaxDp(density)

infix fun Dp.remainder(other: Dp) = (value % other.value).dp
