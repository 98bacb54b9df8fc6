/*
 * Brush drawing a linear gradient whose angle counts clockwise from up (0 runs bottom to top, 90
 * left to right), with its ends on the projections of opposite corners.
 */
package com.privomex.pie2.utils

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradient(private val colors: List<GradientColor>, angle: Float) :
    ShaderBrush() {
    /**
     * Converts to a counterclockwise angle from the x axis within 0 until 360; e.g. 135 gives 315,
     * and 0 and 360 both give 90.
     */
    private val angle = ((90 - angle) % 360f + 360f) % 360f
    private val angleRadians = Math.toRadians(this.angle.toDouble()).toFloat()

    private fun computeEndpoints(size: Size): Pair<Offset, Offset> {
        val width = size.width
        val height = size.height
        val offsetLength = width.pow(2) + height.pow(2)

        val diagonalLength = sqrt(offsetLength)
        val diagonalAngle = acos(width / diagonalLength)

        // In the second and fourth quadrants the angle is mirrored, so it is measured against the
        // diagonal that runs the same way as the gradient.
        val referenceAngle = if ((angle > 90f && angle < 180f) || (angle > 270f && angle < 360f)) {
            PI.toFloat() - angleRadians
        } else {
            angleRadians
        }

        val diagonalAngleAdjusted = referenceAngle - diagonalAngle
        // Half the diagonal's projection onto the gradient direction; e.g. 100x100 at input 45
        // gives 70.7, putting start at (0,100) and end at (100,0).
        val gradientLength = abs(cos(diagonalAngleAdjusted) * diagonalLength) / 2

        val x = gradientLength * cos(angleRadians)
        val y = gradientLength * sin(angleRadians)

        val center = size.center
        val start = center + Offset(-x, y)
        val end = center + Offset(x, -y)

        return start to end
    }

    override fun createShader(size: Size): Shader {
        val (start, end) = computeEndpoints(size)
        return LinearGradientShader(start, end, colors.map { it.color }, colors.map { it.stop })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradient) return false

        if (colors != other.colors) return false
        return angle == other.angle
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + angle.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearGradient(colors=$colors, angle=$angle)"
    }
}
