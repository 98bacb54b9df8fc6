/*
 * Draws a full-screen loading skeleton. A column on the theme background stacks three shimmering
 * blocks: a full-width 190dp header band, a rounded card capped at 480dp wide, and a block that
 * fills whatever height is left. Each placeholder is always visible, so nothing here reacts to
 * state; callers remove the skeleton by no longer composing it.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import app.theme.AppTheme
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
internal fun FreeDeliveryLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().background(AppTheme.colors.background)
    ) {
        Spacer(
            modifier = Modifier
                .background(AppTheme.colors.backgroundSubtle)
                .fillMaxWidth()
                .height(190.dp)
                .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer())
        )
        // Modifier order shapes this card. Padding comes after the 190dp height, so the rounded
        // background is drawn inside the padding and the visible card is smaller than its slot.
        // widthIn comes before fillMaxWidth, which stops it stretching past 480dp on wide screens.
        Spacer(
            modifier = Modifier
                .widthIn(max = 480.dp)
                .fillMaxWidth()
                .height(190.dp)
                .padding(AppTheme.dimens.spacing.medium)
                .background(AppTheme.colors.backgroundSubtle, AppTheme.shapes.medium)
                .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer())
        )
        // Inside a Column, fillMaxSize on this last child takes only the height left after the two
        // 190dp blocks above it.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgroundSubtle)
                .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer())
        )
    }
}
