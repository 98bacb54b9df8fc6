package com.raltetia.roktux.component

import V0.k_2
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

/**
 * Encodes a k_2 state as a float: c is 0, d is 1, any other state is -1.
 */
internal object StateToFloat : (k_2) -> AnimationVector1D {
    override fun invoke(target: k_2): AnimationVector1D {
        return when (target) {
            k_2.b.c() -> AnimationVector1D(0.0f)
            // AnimationVector(Float) returns the same one-dimensional type as the constructor
            // above.
            k_2.b.d() -> AnimationVector(1.0f)
            else -> AnimationVector(-1.0f)
        }
    }
}
