/*
 * Renders a full-width feedback block on the theme background: a left-aligned caption, a secondary
 * button whose taps go straight to onClick, and a closing divider. All spacing, colours and text
 * styles come from ThemeValues.
 */
package settings.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import settings.R
import theme.ThemeValues

@Composable
fun FeedbackWidget(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is applied after the caller's modifier, so it fills whatever bounds the
    // caller gives, including any padding the caller added.
    Column(modifier = modifier
        .background(ThemeValues.colors.background)
        .fillMaxWidth()) {
        // Medium padding on the start, top and end with small padding below keeps the button close
        // to the divider. Children are centred horizontally, which puts the button in the middle.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = ThemeValues.spacings.medium, top = ThemeValues.spacings.medium, end = ThemeValues.spacings.medium, bottom = ThemeValues.spacings.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Start alignment overrides the column's centring for this text only, so the
            // caption stays left-aligned while the button stays centred.
            Text(
                modifier =
                    Modifier
                        .align(Alignment.Start)
                        .padding(bottom = ThemeValues.spacings.small),
                text = stringResource(R.string.main_settings_option_feedback),
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.primaryText,
            )
            // Tapping the button passes control directly to the caller's onClick; this widget
            // keeps no state of its own.
            pieButtonWithLabel(
                label = stringResource(R.string.settings_feedback_button),
                style = ButtonStyle2.Secondary,
                size = ComponentSize2.SmallProductive,
                sizing = Sizing.Fluid,
                onClick = onClick,
            )
        }
        // The divider lies outside the padded column, so it spans the full width with no side
        // padding.
        SectionDivider()
    }
}
