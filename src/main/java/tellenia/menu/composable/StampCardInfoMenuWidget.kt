/*
 * Draws a tappable stamp card entry for a menu as one bordered row: a tinted filled stamp card
 * icon, a title and a right-aligned link text. The outer Box sets outer padding, a width cap,
 * click handling and a test tag. The inner Row draws the border, the surface background and the
 * inner padding around the three children.
 */
package tellenia.menu.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import icon.DrawableResources

/**
 * Clickable menu widget showing the filled stamp card icon, a title and a link text.
 */
@Composable
fun StampCardInfoMenuWidget(
    title: String,
    linkText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The 16.dp horizontal padding comes before clickable, so it lies
    // outside the touch area. widthIn caps the width at stampCardHeight (386.dp), and
    // wrapContentSize then lets the widget shrink to its natural size.
    Box(
        modifier = modifier
            .padding(
                horizontal = 16.dp,
            )
            .widthIn(
                max = stampCardHeight,
            )
            .wrapContentSize()
            .clickable { onClick() }
            .testTag("StampCardMenuWidgetTestTag"),
    ) {
        // The border is drawn first, then the background inside it, then 16.dp of padding, so the
        // children sit 16.dp in from the bordered edge.
        Row(
            modifier = Modifier
                .border(1.dp, AppTheme.colors.border, AppTheme.shapes.border)
                .background(AppTheme.colors.surface)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is the same resource as stampCardFilledIcon, sized square at stampCardPadding
            // (24.dp) and tinted with the theme primary color; contentDescription is null, so it
            // gets no accessibility label.
            Image(
                painter = painterResource(DrawableResources.ic_pie_stampcard_stampcard_filled),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(
                        stampCardPadding,
                    ),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary),
            )

            // The title is unweighted, so Row measures it before the weighted link text; a long
            // title takes its width first and leaves less room for the link.
            Text(
                text = title,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .wrapContentWidth(),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.subtitle1,
            )

            // Set to use the remaining layout space
            Text(
                text = linkText,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.End,
                style = AppTheme.typography.body1,
            )
        }
    }
}
