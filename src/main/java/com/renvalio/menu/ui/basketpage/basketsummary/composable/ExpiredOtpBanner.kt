/*
 * Draws a banner that puts a signpost next to a message formatted with a brand name, over a
 * three-stop linear gradient. One of two private color lists is picked by the theme's dark flag.
 * The box's background and border share the medium shape, and an inner centered row holds the
 * signpost and the text.
 */
package com.renvalio.menu.ui.basketpage.basketsummary.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import resources2.MenuStrings
import jetplussignpost.JetPlusSignpostWithTextAndModifiableStartCorner

/**
 * Light-theme gradient stops. With no start or end offsets, Brush.linearGradient spreads them
 * evenly from the top-left to the bottom-right of the box, in list order.
 */
private val lightGradientColors = listOf(
    Color(0xFFFFF2E5),
    Color(0xFFFDDFC3),
    Color(0xFFFFD3BF),
)

/**
 * Dark-theme stops, ordered the same way as the light list.
 */
private val darkGradientColors = listOf(
    Color(0xFFA04C00),
    Color(0xFF663300),
    Color(0xFF31160D),
)

/**
 * Banner with a JET+ signpost and the OTP message for [brandName], drawn over a gradient that
 * follows the light or dark theme.
 */
@Composable
internal fun ExpiredOtpBanner(
    brandName: String,
    modifier: Modifier = Modifier,
) {
    val colors = if (AppTheme.isDark) darkGradientColors else lightGradientColors

    // Background and border come before padding in the chain, so they cover the whole box while
    // the padding only insets the row; the caller's modifier is applied first.
    Box(
        modifier = modifier
            .background(
                brush = Brush.linearGradient(colors),
                shape = AppTheme.shapes.medium,
            )
            .border(
                width = 1.dp,
                color = AppTheme.colors.border,
                shape = AppTheme.shapes.medium,
            )
            .padding(vertical = AppTheme.spacing.extraSmall.value)
            .testTag("TAG_EXPIRED_OTP_BANNER"),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = AppTheme.spacing.small.value,
                    horizontal = AppTheme.spacing.medium.value,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Placed first in the centered row, so the signpost sits at the start of the text.
            JetPlusSignpostWithTextAndModifiableStartCorner {}

            // brandName fills the format argument of the message resource; the start padding keeps
            // the text apart from the signpost.
            Text(
                text = stringResource(
                    MenuStrings.basket_jet_plus_otp_message,
                    brandName,
                ),
                modifier = Modifier
                    .padding(
                        start = AppTheme.spacing.small.value,
                        end = AppTheme.spacing.medium.value,
                    ),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.caption,
            )
        }
    }
}
