package com.privomex.pie2.utils

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Pixels to dp at the given density. */
fun pxToDp(px: Int, density: Density): Dp = with(density) { px.toDp() }

@JvmName("intPxToDp")
fun Int.pxToDp(density: Density): Dp = with(density) { this@pxToDp.toDp() }

fun Float.pxToDp(density: Density): Dp = with(density) { this@pxToDp.toDp() }

fun Int.toDp(density: Density): Dp = this.pxToDp(density)

/** The width of the theme's hairline strokes (strokeWidth) in dp. */
fun getStrokeWidth(): Float = strokeWidth.value

/** An empty string, for fields that start out blank. */
fun String.Companion.emptyString(): String = ""
