package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import model.ItemTypeChecks

// Encodes null as 0, Hidden as -1 and Gone as -2 so the value can be animated as a single float.
internal object SentinelToFloatConverter : (ItemTypeChecks?) -> AnimationVector1D {
    /**
     * AppLanguage and Fraction pass their value through unchanged, so it must avoid 0, -1 and -2
     * to round-trip.
     */
    override fun invoke(value: ItemTypeChecks?) = when (value) {
        is ItemTypeChecks.AppLanguage -> AnimationVector(value.value)
        is ItemTypeChecks.Fraction -> AnimationVector(value.value)
        ItemTypeChecks.Hidden -> AnimationVector(-1f)
        ItemTypeChecks.Gone -> AnimationVector(-2f)
        null -> AnimationVector(0f)
    }
}
