/*
 * Draws a banner showing how much more the customer must spend to get free delivery. The banner is
 * a box with a 1 dp gradient outline and the same gradient as a faint fill, with centred text
 * inside. The caller passes the amount already formatted as a string. That string becomes the
 * format argument of a string resource.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.StyledText
import app.theme.AppTheme
import menuresources.MenuStrings

@Composable
fun BasketRemainingAmountFreeDeliveryBanner(
    remainingAmount: String,
    modifier: Modifier = Modifier
) {
    // Border and background share the same two-colour gradient and banner shape, so the outline
    // and the tinted fill line up exactly. The fill is drawn at alpha 0.1, a tenth of the
    // gradient's opacity.
    Box(
        modifier = modifier
            .border(
                1.dp,
                Brush.linearGradient(listOf(AppTheme.colors.bannerGradientStart, AppTheme.colors.bannerGradientEnd)),
                AppTheme.shapes.banner
            )
            .background(
                Brush.linearGradient(listOf(AppTheme.colors.bannerGradientStart, AppTheme.colors.bannerGradientEnd)),
                AppTheme.shapes.banner,
                alpha = 0.1f
            )
        ,
        contentAlignment = Alignment.TopStart,
    ) {

        // The text fills the full width and centres itself with textAlign, so the box's TopStart
        // alignment has no visible effect horizontally.
        StyledText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.spacing.horizontalPadding.size,
                    vertical = AppTheme.spacing.verticalPadding.size
                ),
            text = stringResource(MenuStrings.basket_remaining_amount_free_delivery, remainingAmount),
            color = AppTheme.colors.bodyTextDefault,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.dynamicListItemBodyMedium
        )
    }
}
