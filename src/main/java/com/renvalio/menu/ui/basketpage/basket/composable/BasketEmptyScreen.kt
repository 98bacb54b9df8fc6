/*
 * Renders the empty-basket view inside Npl. It is a full-width column on the theme background,
 * centred horizontally and packed from the top, that stacks a circled bag icon, a headline title,
 * a body subtitle and a ghost-style button. Apart from the modifier, the only input is
 * clickListener, which the button runs when pressed. The screen holds no state of its own.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import icon.DrawableResources
import menuresources.MenuStrings
import theme.AppSpacing
import app.theme.AppTheme
import theming.Npl

@Composable
public fun BasketEmptyScreen(
    modifier: Modifier = Modifier,
    clickListener: () -> Unit,
) {
    Npl {
        // The caller's modifier sits outermost, so its constraints apply outside the full-width
        // fill and the background colour.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Modifier order matters here. The top padding sits outside the circle, the circle
            // background is drawn next, and the inner padding sits inside it. The circle's size is
            // therefore the icon plus iconPadding on each side.
            Icon(
                painter = painterResource(DrawableResources.ic_pie_bag_basket_basket_large),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = AppSpacing.iconTopSpacing.dp)
                    .background(AppTheme.colors.iconBackground, CircleShape)
                    .padding(AppSpacing.iconPadding.dp),
                tint = AppTheme.colors.iconTint,
            )
            // The test tags on the title, subtitle and button give UI tests stable handles for
            // finding these nodes.
            Text(
                text = stringResource(MenuStrings.empty_basket_title),
                modifier = Modifier
                    .padding(top = AppSpacing.contentSpacing.dp)
                    .testTag("BASKET_EMPTY_TITLE"),
                color = AppTheme.colors.text,
                style = AppTheme.typography.headline,
            )
            Text(
                text = stringResource(MenuStrings.empty_basket_subtitle),
                modifier = Modifier
                    .padding(top = AppSpacing.subtitleSpacing.dp)
                    .testTag("BASKET_EMPTY_SUBTITLE"),
                color = AppTheme.colors.text,
                style = AppTheme.typography.body,
            )
            // The button uses contentSpacing, the same top gap as the title, while the subtitle
            // uses subtitleSpacing.
            PieButton(
                label = stringResource(MenuStrings.empty_basket_button),
                modifier = Modifier
                    .padding(top = AppSpacing.contentSpacing.dp)
                    .testTag("BASKET_EMPTY_BUTTON"),
                variant = ButtonVariant2.Ghost,
                size = ButtonSize2.SmallProductive,
                onClick = { clickListener() },
            )
        }
    }
}
