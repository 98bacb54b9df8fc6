package com.privomex.pie2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/** An image (a loaded logo) drawn as an icon of [size], without tint or background. */
@Composable
fun PieIcon(contentDescription: String?, painter: Painter, size: Dp, modifier: Modifier = Modifier) =
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier.size(size))
