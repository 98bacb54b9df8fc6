package com.raltetia.roktux.component

import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

/**
 * Encodes a TextDecoration state as a float: None is 0, Underline is 1, any other state is -1.
 */
internal object StateToFloat : (TextDecoration) -> AnimationVector1D {
    override fun invoke(target: TextDecoration): AnimationVector1D {
        return when (target) {
            TextDecoration.None -> AnimationVector1D(0.0f)
            // AnimationVector(Float) returns the same one-dimensional type as the constructor
            // above.
            TextDecoration.Underline -> AnimationVector(1.0f)
            else -> AnimationVector(-1.0f)
        }
    }
}
