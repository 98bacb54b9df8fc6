package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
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

import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel

import icon.DrawableResources as Pie2Icons

import text.MessageText

import theme.ThemeValues

/**
 * Display information or warning messages.
 *
 * Example usage:
 * Pie2WarningMessage(
 *     warningMessage = "This is a warning message",
 * )
 *
 * @param warningMessage The message to display.
 * @param modifier Modifier to be applied to the component.
 * @param showIcon Whether to show a warning icon.
 * @param title The title to display.
 * @param buttonLabel The label for the button.
 * @param onButtonClick The callback to be invoked when the button is clicked.
 * @param iconRes The resource ID of the icon to display.
 * @param iconTint The color of the icon
 * @param backgroundColor  The background color
 * @param isTextVisible Whether a shimmer placeholder is shown over the message
 * @param alignment It defines the alignment of the warning message inside the row
 * @param titleStyle The style for the title.
 * @param messageStyle The style for the message.
 * @param textColor The color of the text.
 */
@Composable
fun Pie2WarningMessage(
    warningMessage: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    title: String = "",
    buttonLabel: String? = null,
    onButtonClick: () -> Unit = {},
    iconRes: Int = Pie2Icons.ic_pie_alert_info_alert_circle_large,
    iconTint: Color = ThemeValues.colors.warningIcon,
    backgroundColor: Color = ThemeValues.colors.warningBackground,
    isTextVisible: Boolean = false,
    alignment: Alignment.Vertical = Alignment.Top,
    titleStyle: TextStyle = ThemeValues.typography.warningTitle,
    messageStyle: TextStyle = ThemeValues.typography.warningMessage,
    textColor: Color = ThemeValues.colors.warningText
) {
    // Background comes before padding, so the rounded background also fills the 16.dp inner
    // padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = alignment
    ) {
        if (showIcon) {
            // A fresh Modifier is used, so the caller's modifier never reaches the icon.
            // `disabled` keeps its default of false, so the icon never shimmers here.
            Pie2IconWarning(
                modifier = Modifier.padding(end = 16.dp),
                icon = ImageVector.vectorResource(iconRes),
                tint = iconTint,
            )
        }
        // The align modifier overrides the Row's verticalAlignment for this column, so `alignment`
        // only positions the icon; the text block stays vertically centred.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Column {
                // Blank titles, including the default empty string, are skipped so no 8.dp gap is
                // left above the message.
                if (title.isNotBlank()) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = textColor,
                        style = titleStyle
                    )
                }
                // When isTextVisible is true, a shimmer placeholder covers the message text.
                MessageText(
                    modifier = Modifier
                        .placeholder(visible = isTextVisible, highlight = PlaceholderHighlight.shimmer())
                        .testTag("text_warning_message_body_tag"),
                    text = warningMessage,
                    color = textColor,
                    style = messageStyle,
                )
            }

            // The button appears whenever a label is given, even an empty one; with no label,
            // onButtonClick is never used.
            if (buttonLabel != null) {
                // Alignment.End pushes the button to the trailing edge of the full-width column.
                pieButtonWithLabel(
                    buttonLabel,
                    onButtonClick,
                    style = ButtonStyle2.Primary,
                    modifier = Modifier.align(Alignment.End),
                    size = ComponentSize2.SmallProductive,
                )
            }
        }
    }
}

/**
 * Warning icon of [Pie2WarningMessage]; shows a shimmer placeholder while [disabled] is true.
 */
@Composable
fun Pie2IconWarning(
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    contentDescription: String? = null,
    tint: Color = LocalContentColor.current,
    disabled: Boolean = false,
) {
    // A null icon draws nothing and takes no space.
    if (icon != null) {
        // The placeholder sits outside the size modifiers, so the shimmer covers exactly the 32×32
        // dp icon area.
        Icon(
            painter = rememberVectorPainter(icon),
            contentDescription = contentDescription,
            modifier = modifier
                .placeholder(visible = disabled, highlight = PlaceholderHighlight.shimmer())
                .height(32.dp)
                .width(32.dp),
            tint = tint,
        )
    }
}
