/*
 * Draws a rounded warning card with an optional 32dp icon, an optional title, a message body and
 * an optional action button, all inside the widget theme. WarningMessage lays out the card and
 * hands the icon to IconWarning as an ImageVector loaded from a drawable resource. IconWarning
 * draws nothing when its icon is null. A shimmer placeholder can cover the message body while real
 * content is not yet shown.
 */
package com.renvalio.widgets.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import icon.DrawableResources
import app.theme.AppTheme
import text.MessageText
import theme.AppTheme as WidgetTheme

/**
 * Renders a fixed 32 by 32 dp vector icon, or nothing at all when icon is null. The caller's
 * modifier is applied first, so padding passed in sits outside the icon's size and the shimmer
 * placeholder. The default tint is the surrounding content color with the current content alpha
 * applied.
 */
@Composable
fun IconWarning(
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    contentDescription: String? = null,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    showPlaceholder: Boolean = false
) {
    icon?.let {
        Icon(
            painter = rememberVectorPainter(it),
            contentDescription = contentDescription,
            modifier = modifier
                .placeholder(visible = showPlaceholder, highlight = PlaceholderHighlight.shimmer())
                .height(32.dp)
                .width(32.dp),
            tint = tint
        )
    }
}

/**
 * Builds the warning card. Colors and text styles default to AppTheme values read at the call
 * site, while the layout itself is drawn inside WidgetTheme. isVisible controls only the icon, not
 * the card, and it defaults to false, so callers must pass true to show the icon.
 */
@Composable
fun WarningMessage(
    warningMessage : String,
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    title: String = "",
    buttonText: String? = null,
    action: () -> Unit = {},
    @DrawableRes iconResource: Int = DrawableResources.ic_pie_alert_info_alert_circle_large,
    iconTint: Color = AppTheme.colors.warningIcon,
    backgroundColor: Color = AppTheme.colors.warningBackground,
    showPlaceholder: Boolean = false,
    alignment: Alignment.Vertical = Alignment.Top,
    titleStyle: TextStyle = AppTheme.typography.title,
    messageStyle: TextStyle = AppTheme.typography.body,
    textColor: Color = AppTheme.colors.warningContent
) {

    WidgetTheme {
        // The background is applied before padding, so the 8dp rounded fill covers the full width
        // including the 16dp inner padding.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(16.dp),
            verticalAlignment = alignment
        ) {
            if (isVisible) {
                IconWarning(
                    modifier = Modifier.padding(
                        end = 16.dp),
                    icon = ImageVector.vectorResource(iconResource),
                    tint = iconTint
                )
            }
            // The text column centers itself vertically in the row, so the alignment parameter
            // only positions the icon.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Column {

                    // A title that is empty or only whitespace is skipped entirely, so no blank
                    // line with its 8dp bottom padding appears.
                    if (title.isBlank().not()) {
                        Text(
                            modifier = Modifier.padding(bottom = 8.dp),
                            text = title,
                            color = textColor,
                            style = titleStyle,
                        )
                    }

                    MessageText(
                        modifier = Modifier
                            .placeholder(visible = showPlaceholder, highlight = PlaceholderHighlight.shimmer())
                            .testTag("text_warning_message_body_tag"),
                        text = warningMessage,
                        color = textColor,
                        style = messageStyle,
                    )
                }

                // When buttonText is null, no button is drawn and action is never invoked.
                // Otherwise the button is aligned to the end of the column.
                buttonText?.let {
                    PieButton(
                        label = it,
                        variant = ButtonVariant2.Primary,
                        modifier = Modifier.align(Alignment.End),
                        size = ButtonSize2.SmallProductive,
                        onClick = action
                    )
                }
            }
        }
    }
}
