package com.renvalio.widgets.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Hands [content] the modifier to lay itself out with, so that one branch of it can take it. */
@Composable
fun ContentWithModifier(modifier: Modifier = Modifier, content: @Composable (Modifier) -> Unit) {
    content(modifier)
}
