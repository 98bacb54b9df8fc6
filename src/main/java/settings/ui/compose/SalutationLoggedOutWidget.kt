/*
 * Shows the salutation card for a signed-out user. The card holds a title, three body lines and an
 * illustration, with register and log-in buttons below them. It keeps no state: the two callbacks
 * are passed through untouched to the button actions. All spacing and sizes come from
 * ThemeValues.spacings, so this layout changes along with the theme.
 */
package settings.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import rc.ButtonLayoutData
import rc.brireLinLayout
import com.privomex.pie2.components.ButtonStyle2 as ButtonStyle
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.utils.Action
import pieillustrations.R as PieIllustrationsR
import settings.R
import theme.ThemeValues

@Composable
fun SalutationLoggedOutWidget(
    onClickRegister: () -> Unit,
    onClickLogIn: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The spacings are read once into a local so that every padding below uses the same theme
    // scale.
    val spacings = ThemeValues.spacings
    // The padding comes before the background, and Compose applies modifiers from the outside in.
    // So the outer padding forms a margin outside the painted card, and the rounded background
    // covers only the inner area, with a corner radius of spacings.small.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = spacings.large,
                end = spacings.large,
                top = spacings.large
            )
            .background(
                color = ThemeValues.colors.cardBackground,
                shape = RoundedCornerShape(spacings.small)
            )
            .testTag("settings_test_tag_salutation_widget_logged_out")
    ) {
        // The row puts the text column and the illustration side by side. SpaceBetween pushes the
        // image to the end edge, and both children are centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = spacings.large,
                    vertical = spacings.large
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because of weight(1f), the text column takes all the width left after the fixed-size
            // image, so long translated lines wrap instead of pushing the image off screen.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                // Only the title has bottom padding, which separates it from the body lines. The
                // body lines below are indented by spacings.medium.
                Text(
                    text = stringResource(R.string.settings_salutation_logged_out_title),
                    modifier = Modifier.padding(bottom = spacings.small),
                    style = ThemeValues.typography.title,
                    color = ThemeValues.colors.textPrimary
                )
                Text(
                    text = stringResource(R.string.settings_salutation_logged_out_01),
                    modifier = Modifier.padding(start = spacings.medium),
                    style = ThemeValues.typography.body,
                    color = ThemeValues.colors.textPrimary
                )
                // A fixed 2dp gap, not a theme spacing, keeps the three body lines close together.
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = stringResource(R.string.settings_salutation_logged_out_02),
                    modifier = Modifier.padding(start = spacings.medium),
                    style = ThemeValues.typography.body,
                    color = ThemeValues.colors.textPrimary
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = stringResource(R.string.settings_salutation_logged_out_03),
                    modifier = Modifier.padding(start = spacings.medium),
                    style = ThemeValues.typography.body,
                    color = ThemeValues.colors.textPrimary
                )
            }
            // The illustration is decorative, so it has a null content description. Its size is
            // tied to spacings.extraLarge.
            Image(
                painter = painterResource(PieIllustrationsR.drawable.img_pie_unlocked_1_small),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = spacings.small)
                    .size(spacings.extraLarge)
            )
        }

        // The register action sits in the primaryButton slot with the Secondary style and weight
        // 2f. The log-in action sits in the secondaryButton slot with the Primary style and weight
        // 1f. Slot and style are set separately, so changing one does not change the other.
        brireLinLayout(
            ButtonLayoutData(
                primaryButton = ButtonLayoutData.SecondaryButton(
                    action = Action(
                        label = stringResource(R.string.settings_salutation_logged_out_register),
                        onClick = onClickRegister
                    ),
                    type = ButtonStyle.Secondary,
                    weight = 2f
                ),
                secondaryButton = ButtonLayoutData.SecondaryButton(
                    action = Action(
                        label = stringResource(R.string.settings_salutation_logged_out_log_in),
                        onClick = onClickLogIn
                    ),
                    type = ButtonStyle.Primary,
                    weight = 1f
                ),
                size = ComponentSize2.Medium,
                horizontalArrangement = ButtonLayoutData.HorizontalArrangement.Start(spacings.small),
                verticalArrangement = ButtonLayoutData.VerticalArrangement.Stacked(spacings.large),
            ),
            Modifier
                .fillMaxWidth()
                .padding(
                    start = spacings.large,
                    end = spacings.large,
                    bottom = spacings.large
                )
        )
    }
}
