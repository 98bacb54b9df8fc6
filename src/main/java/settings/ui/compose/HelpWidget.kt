/*
 * Renders a tappable help card: a rounded, tinted box holding a title and subtitle on the left and
 * a 64 dp illustration on the right. A tap anywhere inside the rounded card calls onClick.
 * Modifier order shapes the result: padding is applied first so it acts as an outer margin, then
 * the background, clipping, test tag and click handling all cover only the rounded card.
 */
package settings.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pieillustrations.R.drawable as PieImageIds
import settings.R
import theme.ThemeValues

@Composable
fun HelpWidget(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping to the same rounded shape before clickable keeps the press ripple inside the
    // rounded corners. Because clickable comes after padding, taps in the outer medium margin do
    // not reach onClick. The test tag marks the same rounded clickable area.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(ThemeValues.spacings.medium)
                .background(ThemeValues.colors.surfaceVariant, RoundedCornerShape(ThemeValues.spacings.large))
                .clip(RoundedCornerShape(ThemeValues.spacings.large))
                .testTag("settings_test_tag_help_widget")
                .clickable { onClick() },
        contentAlignment = Alignment.CenterStart,
    ) {
        // Padding inside the card is medium at the sides and large at the top and bottom, so the
        // card's height is set by its text or by the image, whichever is taller, plus that
        // vertical padding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = ThemeValues.spacings.medium, vertical = ThemeValues.spacings.large),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight makes the text column take all width the image leaves over, so long text
            // wraps instead of pushing the image out of view.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    modifier =
                        Modifier
                            .padding(bottom = ThemeValues.spacings.xsmall),
                    text = stringResource(R.string.settings_help_title),
                    style = ThemeValues.typography.body,
                    color = ThemeValues.colors.primaryText,
                )
                Text(
                    text = stringResource(R.string.settings_help_subtitle),
                    style = ThemeValues.typography.caption,
                    color = ThemeValues.colors.primaryText,
                )
            }

            // A null content description marks the image as decorative for accessibility services,
            // which then announce only the two texts.
            Image(
                painterResource(PieImageIds.img_pie_help_small),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
            )
        }
    }
}
