/*
 * Builds a loading placeholder for the basket: four identical skeleton rows, each a wide and a
 * narrow bar placed side by side, framed by small spacers and an inset divider. Private helpers
 * build one row and its pair of bars. Only the outer column takes the caller's modifier and
 * carries the test tag.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonVariant
import com.privomex.pie.components.pieDivider
import app.theme.AppTheme

@Composable
fun BasketReorderProgressShimmer(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("TAG_BASKET_REORDER_PROGRESS"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row count is fixed at four, whatever the basket will actually hold.
        repeat(4) {
            BasketItemShimmer()
        }
    }
}

@Composable
private fun BasketItemShimmer() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.small.value))
        BasketItemDetailsShimmer()
        Spacer(modifier = Modifier.height(AppTheme.spacing.small.value))
        // Inset by medium spacing on both sides, the same padding the bar row uses, so the divider
        // lines up with the bars above it.
        pieDivider(
            modifier = Modifier.padding(
                start = AppTheme.spacing.medium.value,
                end = AppTheme.spacing.medium.value,
            ),
        )
    }
}

@Composable
private fun BasketItemDetailsShimmer() {
    Row(
        modifier = Modifier
            .padding(
                start = AppTheme.spacing.medium.value,
                end = AppTheme.spacing.medium.value,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The widths are fixed dp values, not fractions of the row. With start arrangement and no
        // gap between them, the 232 dp and 78 dp bars sit edge to edge, 310 dp in total.
        PieSkeleton(
            size = DpSize(width = 232.dp, height = 20.dp),
            visible = true,
            color = SkeletonEmphasis.Strong,
            variant = SkeletonVariant.Box(corners = AppTheme.shapes.medium),
        )
        PieSkeleton(
            size = DpSize(width = 78.dp, height = 20.dp),
            visible = true,
            color = SkeletonEmphasis.Strong,
            variant = SkeletonVariant.Box(corners = AppTheme.shapes.medium),
        )
    }
}
