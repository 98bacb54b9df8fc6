/*
 * Draws one piece of text on a filled, shaped background. Colour, text style, background colour
 * and shape can all be overridden and otherwise come from the theme.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import theme.ThemeValues

@Composable
fun Footnote(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeValues.colors.textSecondary,
    style: TextStyle = ThemeValues.typography.footnote,
    backgroundColor: Color = ThemeValues.colors.surface,
    shape: Shape = ThemeValues.shapes.small,
) {
    // Background comes before padding in the chain, so the fill covers the padded area and the x
    // and y spacing sits inside the shape.
    Text(
        text = text,
        modifier = modifier
            .background(
                backgroundColor,
                shape
            )
            .padding(
                horizontal = ThemeValues.spacings.x,
                vertical = ThemeValues.spacings.y
            ),
        color = color,
        style = style,
    )
}
