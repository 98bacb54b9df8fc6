/*
 * Draws a payment method's image in its own colours at an explicit width and height, so non-square
 * logos keep their shape.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/** A payment method's icon in its own colours, at the given size. */
@Composable
internal fun PaymentIcon(
    painter: Painter,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // The size is chained after the caller's modifier. By default nothing is announced to
    // accessibility services unless a description is passed.
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier.size(width, height))
}
