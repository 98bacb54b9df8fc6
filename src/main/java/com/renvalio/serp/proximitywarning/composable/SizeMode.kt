package com.renvalio.serp.proximitywarning.composable

/**
 * Types to customize tooltip width.
 */
enum class SizeMode {
    Default,
    WrapContent,
    MatchParent
}
