package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import text.LocalizedText
import text.resolveText as resolve
import pie.R
import theme.ThemeValues

/**
 * Header used in the Top Up carousel, showing a title, optional subtitle
 * and an optional tag.
 * @param title The title of the header.
 * @param modifier The modifier to apply to this layout node.
 * @param subtitle The subtitle of the header.
 * @param trailingText The text to display in the trailing tag.
 * @param titleContentDescription The content description of the title.
 * @param onClick The callback to be invoked when the subtitle icon or the title's accessibility action is clicked.
 * @param subtitleContentDescription The accessibility label of the click action.
 * @param trailingContentDescription The content description of the trailing tag.
 */
@Composable
public fun TopUpCarouselHeader(
    title: LocalizedText,
    modifier: Modifier = Modifier,
    subtitle: LocalizedText? = null,
    trailingText: LocalizedText? = null,
    titleContentDescription: LocalizedText? = null,
    onClick: () -> Unit = {},
    subtitleContentDescription: LocalizedText? = null,
    trailingContentDescription: LocalizedText? = null,
) {
    // A minimum intrinsic height gives the row a fixed height, which lets the trailing column's
    // weighted children split it.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(horizontal = ThemeValues.spacings.medium)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes all width the trailing tag leaves, so a long title wraps instead of
        // pushing the tag off-screen.
        TopUpCarouselTitleAndSubtitle(
            title = title,
            modifier = Modifier.weight(1f),
            subtitle = subtitle,
            onClick = onClick,
            titleContentDescription = titleContentDescription,
            subtitleContentDescription = subtitleContentDescription,
        )
        trailingText?.let {
            // With no trailingContentDescription the tag is announced with an empty description.
            val trailingTextContentDescription = trailingContentDescription?.let { resolve(it) }.orEmpty()
            Column(
                verticalArrangement = Arrangement.Center,
            ) {
                // The white background, 2dp padding and surface background together draw a 2dp
                // white rim around the tag.
                Text(
                    text = resolve(it),
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(6.dp))
                        .padding(2.dp)
                        .background(color = ThemeValues.colors.surface, shape = RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clearAndSetSemantics {
                            // The visible tag text is never read; the tag is exposed as a disabled
                            // button carrying only trailingTextContentDescription.
                            role = Role.Button
                            contentDescription = trailingTextContentDescription
                            disabled()
                        }
                        .testTag("carousel_header_trailing_tag_test_tag"),
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.labelLarge,
                )
                // The text and this spacer have equal weights, so each takes half the row height
                // and the tag sits in the upper half.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
public fun TopUpCarouselTitleAndSubtitle(
    title: LocalizedText,
    modifier: Modifier = Modifier,
    subtitle: LocalizedText? = null,
    titleContentDescription: LocalizedText? = null,
    subtitleContentDescription: LocalizedText? = null,
    onClick: () -> Unit = {},
) {
    val titleDescription = titleContentDescription?.let { resolve(it) }.orEmpty()
    val clickLabel = subtitleContentDescription?.let { resolve(it) }.orEmpty()
    Column(
        modifier = modifier.clearAndSetSemantics {
            heading()
            contentDescription = titleDescription
            // Returning true reports the action as handled. The label is empty when
            // subtitleContentDescription is null.
            onClick(label = clickLabel) {
                onClick()
                true
            }
        },
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.tiny),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = resolve(title),
            modifier = Modifier.padding(end = ThemeValues.spacings.extraSmall),
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.titleMedium,
        )

        subtitle?.let {
            // The icon and the heading's accessibility action share the same onClick. No
            // contentDescription is passed, so the icon uses the null default.
            TopUpCarouselHeaderSubTitle(text = it, onClick = onClick)
        }
    }
}

/**
 * Subtitle used in the Top Up carousel header, showing a text and an icon.
 * @param text The text to display.
 * @param modifier The modifier to apply to this layout node.
 * @param icon The icon to display.
 * @param contentDescription The content description of the icon.
 * @param onClick The callback to be invoked when the icon is clicked.
 */
@Composable
private fun TopUpCarouselHeaderSubTitle(
    text: LocalizedText,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_pie_alert_info_alert_circle,
    contentDescription: LocalizedText? = null,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.clearAndSetSemantics { },
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = resolve(text),
            color = ThemeValues.colors.onSurfaceVariant,
            style = ThemeValues.typography.bodySmall,
        )

        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = contentDescription?.let { resolve(it) },
            modifier = Modifier
                .size(16.dp)
                .clickable(
                    onClick = onClick,
                ),
            tint = ThemeValues.colors.onSurfaceVariant,
        )
    }
}
