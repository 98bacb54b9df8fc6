/*
 * Draws a skeleton of the order status area while data loads: bars and circles of fixed sizes,
 * each painted with shimmerBrush so a moving highlight passes over them. Two stacked header bars
 * come first, then a row holding a small circle, a column of three text-like bars and a larger
 * circle. It takes no data or state; only theme spacings and shapes change its look.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ThemeValues

@Composable
fun OrderStatusLoadingComponent(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(ThemeValues.spacings.medium),
    ) {
        // Each shimmerBrush call remembers its own infinite transition, so every shape here runs a
        // separate shimmer animation with the same duration and range.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(230.dp)
                .background(
                    shimmerBrush(),
                    ThemeValues.shapes.medium
                ),
        )
        Spacer(Modifier.height(ThemeValues.spacings.small))
        Box(
            Modifier
                .height(36.dp)
                .width(180.dp)
                .background(
                    shimmerBrush(),
                    ThemeValues.shapes.medium
                )
        )
        Spacer(Modifier.height(ThemeValues.spacings.extraSmall))
        Row(Modifier.fillMaxWidth()) {
            // Padding comes before size and background, so the gap sits above the circle and the
            // painted circle stays 24dp.
            Box(
                Modifier
                    .padding(top = ThemeValues.spacings.extraSmall)
                    .size(24.dp)
                    .background(
                        shimmerBrush(),
                        ThemeValues.shapes.round
                    )
            )
            Spacer(Modifier.width(ThemeValues.spacings.medium))
            // Weight 1f gives this column all the width left after the 24dp circle, the spacer and
            // the 40dp circle. This pushes the 40dp circle to the end of the row.
            Column(
                modifier = Modifier
                    .padding(top = ThemeValues.spacings.large)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
            ) {
                Box(
                    Modifier
                        .height(28.dp)
                        .width(180.dp)
                        .background(
                            shimmerBrush(),
                            ThemeValues.shapes.medium
                        )
                )
                Box(
                    Modifier
                        .height(24.dp)
                        .width(230.dp)
                        .background(
                            shimmerBrush(),
                            ThemeValues.shapes.medium
                        )
                )
                Box(
                    Modifier
                        .height(24.dp)
                        .width(150.dp)
                        .background(
                            shimmerBrush(),
                            ThemeValues.shapes.medium
                        )
                )
            }
            // The outer Box only adds the large top padding. The 40dp circle therefore starts at
            // the same height as the first bar of the middle column, which uses the same padding.
            Box(Modifier.padding(top = ThemeValues.spacings.large)) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            shimmerBrush(),
                            ThemeValues.shapes.round
                        )
                )
            }
        }
    }
}
