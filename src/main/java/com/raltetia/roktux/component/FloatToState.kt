package com.raltetia.roktux.component

import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.animation.core.AnimationVector1D

/**
 * Reverse of StateToFloat. Matching is exact, so -1 or a mid-animation 0.5 becomes TextDecoration.LineThrough.
 */
internal object FloatToState : (AnimationVector1D) -> TextDecoration {
    override fun invoke(dataVal: AnimationVector1D) = when (dataVal.value) {
        0f -> TextDecoration.None
        1f -> TextDecoration.Underline
        else -> TextDecoration.LineThrough
    }
}
