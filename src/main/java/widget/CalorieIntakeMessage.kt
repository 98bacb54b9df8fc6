/*
 * Shows an informational message as a row holding an info icon followed by the text of the given
 * string resource, with an optional divider before it. The divider is emitted as a sibling ahead
 * of the Row, so the caller's layout decides where it sits, and the passed modifier applies only
 * to the Row.
 */
package widget

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.privomex.pie.components.PieDivider
import icon.DrawableResources
import app.theme.AppTheme

@Composable
fun CalorieIntakeMessage(
    @StringRes messageId: Int,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
) {
    // The divider sits outside the Row, so the caller's modifier and the theme padding never reach
    // it.
    if (showDivider) {
        PieDivider()
    }

    Row(
        modifier = modifier
            .padding(
                horizontal = AppTheme.spacing.edgePadding.dp,
                vertical = AppTheme.spacing.stackSpacing.dp,
            )
            .testTag("CALORIE_INTAKE_MESSAGE_TAG"),
    ) {
        // The icon has no content description, so accessibility services read only the message
        // text, and its end padding keeps it apart from that text.
        Image(
            imageVector = ImageVector.vectorResource(
                id = DrawableResources.ic_pie_alert_info_info_circle,
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = AppTheme.spacing.inlineSpacing.dp,
                ),
        )
        Text(
            modifier = Modifier,
            text = stringResource(messageId),
            color = AppTheme.colors.textDefault,
            style = AppTheme.typography.caption,
        )
    }
}
