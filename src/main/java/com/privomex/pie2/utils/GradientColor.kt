/*
 * Pairs a color with its stop position for LinearGradient's shader.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.graphics.Color

data class GradientColor(
    val color: Color,
    val stop: Float
)
