package com.raltetia.roktux.component

import V0.j_2
import androidx.compose.animation.core.AnimationVector1D

/**
 * Maps an animated float back to j_2. Only exact 1, 2 and 3 are matched.
 */
internal object FloatToTextAlign : (AnimationVector1D) -> j_2 {
    override fun invoke(dataVal: AnimationVector1D) = when (dataVal.value) {
        // This is also the fallback, so 0 or an in-between value like 1.5 gives this result.
        1f -> j_2.b.f()
        2f -> j_2.b.a()
        3f -> j_2.b.b()
        else -> j_2.b.f()
    }
}
