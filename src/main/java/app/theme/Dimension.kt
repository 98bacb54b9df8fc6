/*
 * Wraps one Dp, and every property, method and invoke call returns that same value unchanged.
 */
package app.theme

import androidx.compose.ui.unit.Dp

class Dimension(val value: Dp) {
    val size: Dp get() = value
    val dp: Dp get() = value
    val base: Dp get() = value

    fun size(): Dp = value
    fun value(): Dp = value

    operator fun invoke(): Dp = value

    fun default(): Dp = value
}
