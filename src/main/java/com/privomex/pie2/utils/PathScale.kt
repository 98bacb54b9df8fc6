package com.privomex.pie2.utils

import androidx.compose.ui.graphics.Path

// The scale packs the x factor in the high 32 bits and the y factor in the low 32 bits.
private val Long.x: Float
    get() = Float.fromBits((this shr 32).toInt())

private val Long.y: Float
    get() = Float.fromBits((this and 0xffffffffL).toInt())

/**
 * Each coordinate is multiplied by its axis factor. For example, factors x 2f and y 0.5f turn (10,
 * 10) into (20, 5). Float.fromBits reinterprets bits and does no numeric conversion.
 */
fun Path.scaleCurveTo(
    scale: Long,
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    x3: Float,
    y3: Float,
) {
    cubicTo(
        x1 * scale.x,
        y1 * scale.y,
        x2 * scale.x,
        y2 * scale.y,
        x3 * scale.x,
        y3 * scale.y,
    )
}

fun Path.scaleLineTo(
    scale: Long,
    x: Float,
    y: Float,
) {
    lineTo(
        x * scale.x,
        y * scale.y,
    )
}

fun Path.scaleMoveTo(
    scale: Long,
    x: Float,
    y: Float,
) {
    moveTo(
        x * scale.x,
        y * scale.y,
    )
}
