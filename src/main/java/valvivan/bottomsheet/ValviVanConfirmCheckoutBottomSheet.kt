/*
 * Builds the content of a checkout confirmation sheet in Compose. A scrollable upper section holds
 * an illustration, a title, a message and, when showAgeVerification is true, an age notice, and a
 * fixed button area sits below it. ValviVanConfirmCheckoutContent is the public entry point and
 * places the private AgeVerificationDialog inline in the scroll section. The caller owns all
 * behaviour: the primary button calls onCheckoutClicked, while the secondary button and the system
 * back gesture both call onBackClicked, so closing the sheet must be handled there. The same flag
 * also chooses the primary button label.
 */
package valvivan.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import icon.DrawableResources as IconResources
import theme.AppTheme
import resources2.MenuStrings

/**
 * Draws a warning-coloured row with an alert icon column beside a column of centred title and
 * message; it takes no parameters and raises no events, so it only informs.
 */
@Composable
private fun AgeVerificationDialog() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.medium)
            .background(AppTheme.colors.warningBackground, AppTheme.shapes.medium),
    ) {
        // Age verification icon
        Column(
            modifier = Modifier.padding(AppTheme.spacing.small),
        ) {
            // With a null contentDescription, accessibility services skip the icon and read only
            // the texts beside it.
            Icon(
                imageVector = ImageVector.vectorResource(IconResources.ic_pie_alert_info_alert_triangle),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.warningIcon
            )
        }
        Column(
            modifier = Modifier.padding(AppTheme.spacing.small),
        ) {
            Text(
                text = stringResource(MenuStrings.group_ordering_age_verification_title),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline
            )

            Text(
                text = stringResource(MenuStrings.group_ordering_age_verification_message),
                modifier = Modifier
                    .padding(top = AppTheme.spacing.small)
                    .fillMaxWidth(),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * The caller's modifier is applied to the outer column first, ahead of the inset padding and the
 * test tag.
 */
@Composable
fun ValviVanConfirmCheckoutContent(
    onCheckoutClicked: () -> Unit,
    onBackClicked: () -> Unit,
    showAgeVerification: Boolean,
    modifier: Modifier = Modifier,
) {
    // While this content is composed, the system back press is intercepted and sent to the same
    // callback as the secondary button instead of the default back handling.
    BackHandler {
        onBackClicked.invoke()
    }

    // Bottom navigation bar insets pad the whole sheet so the buttons stay above the system bar;
    // the tag lets UI tests find the sheet.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .testTag("group_ordering_submit_modal"),
    ) {
        // The scroll state is created outside the scrolling column because the button area below
        // reads canScrollForward from it to decide on its shadow.
        val scrollState = rememberScrollState()
        // weight(1f, false) lets this column shrink to the space left after the buttons without
        // forcing it to fill that space, so long text scrolls while the buttons stay visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacing.medium,
                    top = AppTheme.spacing.medium,
                    end = AppTheme.spacing.medium
                )
                .verticalScroll(scrollState)
                .weight(1f, false),
        ) {
            // Decorative image at a fixed 180 dp width, centred, with no content description.
            Image(
                painter = painterResource(IconResources.img_pie_communicate_1_large),
                contentDescription = null,
                modifier = Modifier
                    .width(180.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = stringResource(MenuStrings.group_ordering_confirm_checkout_modal_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacing.small),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline
            )

            Text(
                text = stringResource(MenuStrings.group_ordering_confirm_checkout_modal_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacing.medium),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )

            // The notice is appended at the end of the scrollable text, so it can push content
            // past the visible area and turn on the button shadow.
            if (showAgeVerification) {
                AgeVerificationDialog()
            }
        }

        val buttonsModifier = Modifier.fillMaxWidth()
        Column(
            // The button area casts a shadow while more content can be scrolled into view
            modifier = (
                if (scrollState.canScrollForward) {
                    // Example: if the scroll column holds more than fits, canScrollForward is true
                    // and a 12 dp shadow is drawn. After scrolling to the end it becomes false,
                    // and recomposition drops the shadow. The surface background is applied after
                    // either branch.
                    buttonsModifier.then(buttonsModifier.shadow(12.dp))
                } else {
                    buttonsModifier.then(buttonsModifier)
                }
                ).background(
                    color = AppTheme.colors.surface,
                ),
        ) {
            // The two branches differ only in label text. Both share the test tag and
            // onCheckoutClicked, so tests find the primary button the same way in either case.
            if (!showAgeVerification) {
                PieButton(
                    label = stringResource(MenuStrings.group_ordering_confirm_checkout_modal_primary_button),
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier
                        .padding(
                            start = AppTheme.spacing.medium,
                            top = AppTheme.spacing.medium,
                            end = AppTheme.spacing.medium
                        )
                        .testTag("group_ordering_confirm_checkout_positive_button"),
                    size = ButtonSize2.Medium,
                    widthMode = WidthMode.Fluid,
                    onClick = onCheckoutClicked
                )
            } else {
                PieButton(
                    label = stringResource(MenuStrings.group_ordering_confirm_restricted_item_checkout_modal_primary_button),
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier
                        .padding(
                            start = AppTheme.spacing.medium,
                            top = AppTheme.spacing.medium,
                            end = AppTheme.spacing.medium
                        )
                        .testTag("group_ordering_confirm_checkout_positive_button"),
                    size = ButtonSize2.Medium,
                    widthMode = WidthMode.Fluid,
                    onClick = onCheckoutClicked
                )
            }
            // This Ghost-style button carries the bottom padding that closes the button area. It
            // calls onBackClicked, the same callback as system back.
            PieButton(
                label = stringResource(MenuStrings.group_ordering_confirm_checkout_modal_secondary_button),
                variant = ButtonVariant2.Ghost,
                modifier = Modifier
                    .padding(
                        start = AppTheme.spacing.medium,
                        top = AppTheme.spacing.extraSmall,
                        end = AppTheme.spacing.medium,
                        bottom = AppTheme.spacing.medium
                    )
                    .testTag("group_ordering_confirm_checkout_negative_button"),
                size = ButtonSize2.Medium,
                widthMode = WidthMode.Fluid,
                onClick = onBackClicked
            )
        }
    }
}
