package com.renvalio.serp.proximitywarning.composable

/**
 * Types to customize tooltip color.
 */
enum class ColorMode {
    Default,
    Inverse
}
