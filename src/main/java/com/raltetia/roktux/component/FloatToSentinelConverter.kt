/*
 * Decodes an animated single-float vector back into an ItemTypeChecks value or null.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import model.ItemTypeChecks

// Reverses SentinelToFloatConverter: 0, -1 and -2 map back to null, Hidden and Gone.
internal object FloatToSentinelConverter : (AnimationVector1D) -> ItemTypeChecks? {
    /**
     * Matching is by exact equality, so only the exact sentinel floats reach the first branches:
     * 1.5f becomes AppLanguage(1.5f), while 1f, 0.4f or a midway -1.5f become Fraction.
     */
    override fun invoke(it: AnimationVector1D): ItemTypeChecks? = when (it.value) {
        0f -> null
        -1f -> ItemTypeChecks.Hidden
        -2f -> ItemTypeChecks.Gone
        else -> if (it.value > 1f) ItemTypeChecks.AppLanguage(it.value) else ItemTypeChecks.Fraction(it.value)
    }
}
