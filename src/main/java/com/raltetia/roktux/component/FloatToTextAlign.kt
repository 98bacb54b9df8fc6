package com.raltetia.roktux.component

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.animation.core.AnimationVector1D

/**
 * Maps an animated float back to TextAlign. Only exact 1, 2 and 3 are matched.
 */
internal object FloatToTextAlign : (AnimationVector1D) -> TextAlign {
    override fun invoke(dataVal: AnimationVector1D) = when (dataVal.value) {
        // This is also the fallback, so 0 or an in-between value like 1.5 gives this result.
        1f -> TextAlign.Start
        2f -> TextAlign.Center
        3f -> TextAlign.End
        else -> TextAlign.Start
    }
}
