package com.raltetia.roktux.component

import V0.k_2
import androidx.compose.animation.core.AnimationVector1D

/**
 * Reverse of StateToFloat. Matching is exact, so -1 or a mid-animation 0.5 becomes k_2.b.b().
 */
internal object FloatToState : (AnimationVector1D) -> k_2 {
    override fun invoke(dataVal: AnimationVector1D) = when (dataVal.value) {
        0f -> k_2.b.c()
        1f -> k_2.b.d()
        else -> k_2.b.b()
    }
}
