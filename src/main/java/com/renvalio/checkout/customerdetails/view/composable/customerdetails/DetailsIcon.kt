/*
 * Draws one tinted, decorative icon centred inside a box that can be larger than the icon.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A decorative icon of a details row, [iconSize] large and centred in a [containerSize] box. */
@Composable
internal fun DetailsIcon(
    modifier: Modifier = Modifier,
    painter: Painter,
    tint: Color,
    iconSize: Dp = 24.dp,
    containerSize: Dp = 24.dp,
) {
    // Centre alignment places the icon in the middle of the box. For example, a 16.dp icon in the
    // default 24.dp box leaves 4.dp on each side.
    Box(modifier = modifier.size(containerSize), contentAlignment = Alignment.Center) {
        // The null contentDescription makes accessibility services skip the icon, so the row
        // around it must carry any label.
        Icon(painter = painter, contentDescription = null, tint = tint, modifier = Modifier.size(iconSize))
    }
}
