/*
 * Renders a banner with rounded top corners that fades and expands into view while the
 * notification model's showAlert flag is true, and fades and shrinks away when it turns false. The
 * public composable wraps the banner in a full-width Box whose animateContentSize lets the
 * surrounding layout follow the banner's height change. It also builds a BoxScope modifier that
 * aligns the banner to the top while shown and to the bottom while hiding. The private content
 * composable holds the AnimatedVisibility, the icon and the formatted message.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import grouporderingui.GroupBasketUiModel as BasketItemEvent
import app.theme.AppTheme

@Composable
internal fun ValviVanOrderDetailsNotification(
    uiModel: BasketItemEvent.Notification,
    modifier: Modifier = Modifier,
) {
    // This is a plain local, so it restarts at 4.dp on every recomposition. The increment inside
    // the lambda only affects a later call in the same pass, so with the single call below the
    // applied top padding is 4.dp.
    var topPadding = 4.dp
    // Places the content below the current top padding, at the top while visible and at the bottom otherwise
    val animatedPadding: BoxScope.(Boolean) -> Modifier = { visible ->
        val padding = topPadding
        if (visible) {
            topPadding = 4.dp + padding
        }
        val alignment = if (visible) Alignment.TopCenter else Alignment.BottomCenter
        Modifier
            .padding(top = padding)
            .align(alignment)
    }

    // animateContentSize smooths the Box's own size change as AnimatedVisibility expands or
    // shrinks its child.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
    ) {
        // Calling it inside the Box content makes this the BoxScope the modifier needs. showAlert
        // both picks the alignment here and drives visibility in the content.
        ValviVanOrderDetailsNotificationContent(uiModel, this.animatedPadding(uiModel.showAlert))
    }
}

@Composable
private fun ValviVanOrderDetailsNotificationContent(
    uiModel: BasketItemEvent.Notification,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded. The shadow and the background below share this shape, so
    // both follow the same outline.
    val shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
    )
    // The passed modifier goes on AnimatedVisibility rather than on the Row, so its alignment and
    // padding still apply while the banner animates out.
    AnimatedVisibility(
        visible = uiModel.showAlert,
        modifier = modifier,
        enter = fadeIn().plus(expandVertically()),
        exit = fadeOut().plus(shrinkVertically()),
    ) {
        // The shadow comes before the background with the same shape, so it follows the rounded
        // corners. The 28.dp bottom padding is fixed, while the other sides use theme spacing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(12.dp, shape)
                .background(AppTheme.colors.notificationBackground, shape)
                .padding(
                    start = AppTheme.spacing.horizontal.size,
                    top = AppTheme.spacing.vertical.size,
                    end = AppTheme.spacing.horizontal.size,
                    bottom = 28.dp,
                ),
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is decorative, hence the null content description, and its end padding
            // separates it from the text.
            Icon(
                painter = painterResource(uiModel.textIconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = AppTheme.spacing.iconGap.size)
                    .size(20.dp),
                tint = AppTheme.colors.iconTint,
            )

            // initiatorName is passed as the format argument of textRes. weight(1f) gives the text
            // the width left after the 20.dp icon and its gap, so long messages wrap there.
            Text(
                text = stringResource(uiModel.textRes, uiModel.initiatorName),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.notificationText),
            )
        }
    }
}
