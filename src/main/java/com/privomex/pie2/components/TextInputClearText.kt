/*
 * Holds a clear action's content description, a click callback that does nothing by default, and
 * an optional interaction source.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource

public data class TextInputClearText(
    public val contentDescription: String,
    private val interactionSource: MutableInteractionSource? = null,
    public val onClick: () -> Unit = {},
)
