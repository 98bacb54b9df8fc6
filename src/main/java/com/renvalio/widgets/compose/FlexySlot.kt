/*
 * Pairs optional composable content with a weight for sharing width.
 */
package com.renvalio.widgets.compose

import androidx.compose.runtime.Composable

data class FlexySlot(
    val content: (@Composable () -> Unit)?,
    val weight: Float,
)
