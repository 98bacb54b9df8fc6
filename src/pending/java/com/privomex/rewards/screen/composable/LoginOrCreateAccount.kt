/*
 * Renders a card that invites the user to log in or create an account, with a title, a subtitle
 * and an 80dp image above two buttons. The composable keeps no state of its own, and each button
 * only calls the callback the caller passed in, so whatever follows a tap is up to the caller.
 * Outer padding and theme spacing inset the card, and Defaults.ColumnMaxWidth caps the width of
 * the inner column.
 */
package com.privomex.rewards.screen.composable

import Resource.StringResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.utils.Action
import brirelin.BrireLinLayout
import brirelin.BrireLinLayoutConfig
import icon.DrawableResources
import app.theme.AppTheme

@Composable
fun LoginOrCreateAccount(onLogin: () -> Unit, onCreateAccount: () -> Unit, modifier: Modifier = Modifier) {
    // Padding comes before background, so the card colour and shape are drawn inside both
    // paddings; swapping the order would paint the margins too.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .padding(getSectionHorizontalPadding())
            .padding(
                start = AppTheme.spacing.contentHorizontal.size,
                end = AppTheme.spacing.contentHorizontal.size,
                bottom = AppTheme.spacing.contentBottom.size)
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
    ) {
        // widthIn caps the content at Defaults.ColumnMaxWidth, then fillMaxWidth fills up to that
        // cap. On a 400dp screen the cap stays 480dp, so the content takes the available width. On
        // a 1000dp screen the cap becomes (1000 - 32) / 2 = 484dp.
        Column(
            modifier = Modifier
                .widthIn(max = Defaults.ColumnMaxWidth)
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Weight 1f gives the text column whatever width is left after the fixed 80dp
                // image and the 8dp gap.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = stringResource(StringResources.rewards_auth_login_title),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading)
                    Text(
                        text = stringResource(StringResources.rewards_auth_login_subtitle),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body)
                }
                Image(
                    painter = painterResource(DrawableResources.img_pie_unlocked_1_small),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp)
                )
            }
            // Create account is the secondary button with weight 2f and login is the primary
            // button with weight 1f; both share the theme's button gap and horizontal padding.
            BrireLinLayout(
                BrireLinLayoutConfig(
                    BrireLinLayoutConfig.ButtonConfig(
                        Action(
                            text = stringResource(StringResources.rewards_auth_create_account_button),
                            onAction = onCreateAccount),
                        variant = ButtonVariant.Secondary,
                        weight = 2f),
                    BrireLinLayoutConfig.ButtonConfig(
                        Action(
                            text = stringResource(StringResources.rewards_auth_login_button),
                            onAction = onLogin),
                        variant = ButtonVariant.Primary,
                        weight = 1f),
                    spacing = BrireLinLayoutConfig.Spacing.Fixed(AppTheme.spacing.buttonGap.size),
                    padding = BrireLinLayoutConfig.Padding.Fixed(AppTheme.spacing.contentHorizontal.size)),
                modifier = Modifier.fillMaxWidth())
        }
    }
}
