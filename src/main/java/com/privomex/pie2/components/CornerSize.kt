package com.privomex.pie2.components

import androidx.compose.ui.unit.Dp

/**
 * A sealed interface defining a corner size.
 */
public sealed interface CornerSize {
    /**
     * Corner size chosen automatically.
     */
    public data object Auto : CornerSize

    /**
     * A custom corner size.
     *
     * @param cornerSize The [Dp] value for the corner radius.
     */
    public data class Custom(public val cornerSize: Dp) : CornerSize
}
