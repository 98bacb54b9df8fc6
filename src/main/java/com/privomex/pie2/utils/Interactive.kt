/*
 * Remembers a non-null interaction source across recompositions and passes null through.
 */
package com.privomex.pie2.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource

val MutableInteractionSource?.remembered: MutableInteractionSource?
    @Composable get() = if (this == null) null else remember { this }
