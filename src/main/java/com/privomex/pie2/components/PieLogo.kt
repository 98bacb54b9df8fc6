/*
 * Draws a painter scaled with Crop to fill a square of the given size, keeping its aspect ratio
 * and cutting what overflows.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/** A brand's logo: [painter] cropped into a rounded square of [size]. */
@Composable
fun PieLogo(contentDescription: String?, painter: Painter, size: Dp, modifier: Modifier = Modifier) {
    // The corner radius is a quarter of the size, so a 48dp logo gets 12dp corners.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        contentScale = ContentScale.Crop,
        modifier = modifier.size(size).clip(RoundedCornerShape(size / 4)),
    )
}
