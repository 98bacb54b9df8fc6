/*
 * Puts caller content in a full-width box with a medium shape and a border, hosted in
 * AppBottomSheet. The box is highlighted only when the option is both primary and selected. In
 * that case the border uses the primary colour and the fill is a gradient whose palette depends on
 * the theme. Otherwise the box gets the neutral border and the default background colour.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import bottomsheet.AppBottomSheet
import theme.ThemeValues

@Composable
fun MembershipOptionBox(
    isSelected: Boolean,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (
        isSelected: Boolean,
        isPrimary: Boolean,
    ) -> Unit,
) {
    AppBottomSheet {
        val border = BorderStroke(
            width = 1.dp,
            color = if (isPrimary && isSelected) {
                ThemeValues.colors.primary
            } else {
                ThemeValues.colors.border
            },
        )

        // The gradient palette follows the current theme: darkColors in dark theme, lightColors in
        // light theme.
        val backgroundModifier = if (isPrimary && isSelected) {
            if (ThemeValues.isDarkTheme()) {
                Modifier.background(brush = Brush.linearGradient(colors = darkColors))
            } else {
                Modifier.background(brush = Brush.linearGradient(colors = lightColors))
            }
        } else {
            Modifier.background(color = ThemeValues.colors.surfaceSubtle)
        }

        // Clipping comes first, so the background and content are cut to the same medium shape
        // that the border outlines.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(ThemeValues.shapes.medium)
                .border(
                    border = border,
                    shape = ThemeValues.shapes.medium,
                )
                .then(other = if (isPrimary && isSelected) backgroundModifier else Modifier.background(
                    color = ThemeValues.colors.backgroundDefault
                )),
        ) {
            // Passing the same flags on lets the content style itself to match the box's highlight
            // state.
            content(isSelected, isPrimary)
        }
    }
}

/**
 * Each list gives Brush.linearGradient three colour stops, spread evenly along its default
 * diagonal from the top-left to the bottom-right corner.
 */
private val lightColors = listOf(
    Color(0xFFFFF2E5),
    Color(0xFFFDDFC3),
    Color(0xFFFFD3BF)
)

private val darkColors = listOf(
    Color(0xFFA04C00),
    Color(0xFF663300),
    Color(0xFF31160D)
)
