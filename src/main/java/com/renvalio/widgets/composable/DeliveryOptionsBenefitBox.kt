/*
 * Draws a full-width selectable card whose outline and thin gradient top bar change with two
 * flags, selection and emphasis, and places the caller's content in a row under that bar. Both
 * flags are also passed to the content lambda. Everything is wrapped in AppBottomSheet, and all
 * colors, shapes and sizes come from ThemeValues.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import designsystem.AppTheme as AppBottomSheet
import com.privomex.pie2.utils.applyStartPadding
import theme.ThemeValues

@Composable
fun DeliveryOptionsBenefitBox(
    isSelected: Boolean,
    isEmphasized: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (isSelected: Boolean, isEmphasized: Boolean) -> Unit,
) {
    AppBottomSheet {
        // Only the selected-and-emphasized case gets the gradient outline. Selected alone,
        // emphasized alone or neither all fall back to the plain 1dp neutral border.
        val border = if (isEmphasized && isSelected) {
            BorderStroke(
                1.dp,
                Brush.linearGradient(
                    listOf(ThemeValues.colors.highlightStart, ThemeValues.colors.highlightEnd)
                )
            )
        } else {
            BorderStroke(1.dp, ThemeValues.colors.neutralBorder)
        }

        // Clipping before the background keeps the surface fill inside the container shape. The
        // border is drawn with the same shape, so its outline follows the clipped edge.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(ThemeValues.shapes.container)
                .background(color = ThemeValues.colors.surface)
                .border(
                    border = border,
                    ThemeValues.shapes.container,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The top bar has three cases. Selected and emphasized uses the full two-color
                // gradient. Selected only uses the same colors at 0.6 alpha. Unselected uses the
                // two neutral border colors whatever the emphasis.
                val highlightColor =
                    if (isSelected) {
                        if (isEmphasized) {
                            listOf(ThemeValues.colors.highlightStart, ThemeValues.colors.highlightEnd)
                        } else {
                            listOf(
                                ThemeValues.colors.highlightStart.copy(alpha = 0.6f),
                                ThemeValues.colors.highlightEnd.copy(alpha = 0.6f)
                            )
                        }
                    } else {
                        listOf(ThemeValues.colors.neutralBorder, ThemeValues.colors.neutralBorderSecondary)
                    }
                // Gradient bar across the top of the box
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.linearGradient(highlightColor),
                            shape = ThemeValues.shapes.highlightBar.applyStartPadding()
                        )
                        .height(ThemeValues.spacings.highlightBarHeight)
                        .fillMaxWidth()
                )
                // The Row lays the content's children side by side from the top start, below the
                // bar.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The content gets the same flags, so its own styling can follow the box's
                    // state.
                    content.invoke(isSelected, isEmphasized)
                }
            }
        }
    }
}
