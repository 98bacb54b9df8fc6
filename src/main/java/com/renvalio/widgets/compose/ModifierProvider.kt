package com.renvalio.widgets.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Hands [content] a fresh modifier to put on the element it marks out. */
@Composable
fun ModifierProvider(content: @Composable (Modifier) -> Unit) {
    content(Modifier)
}
