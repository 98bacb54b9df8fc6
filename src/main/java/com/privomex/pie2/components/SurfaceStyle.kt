package com.privomex.pie2.components

/**
 * Internal surface style.
 */
internal enum class SurfaceStyle {
    /**
     * Internal, so code outside this module cannot choose either style.
     */
    Default,
    Transparent
}
