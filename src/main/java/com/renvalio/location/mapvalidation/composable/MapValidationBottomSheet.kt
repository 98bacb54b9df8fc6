/*
 * Draws the map validation prompt as a card with rounded top corners that sits above the
 * navigation bar. It shows a title row with an info icon button, then a subtitle, then a
 * right-aligned row with a ghost cancel or skip button and a primary confirm button. Every button
 * only forwards its click to a caller callback, so the sheet keeps no state, and all its text
 * comes from string resources. isSkip changes only the first button's label, not which callback it
 * calls.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.IconButtonSize as ButtonSize2
import com.privomex.pie2.components.ButtonVariant as ButtonStyle
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.ofResource
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.utils.applyShadows
import app.pie.PieDrawableIds
import location.R
import theme.ThemeValues

/**
 * Map Validation Bottom Sheet.
 *
 * @param onCancelButtonClicked Callback triggered when the cancel button is clicked.
 * @param onConfirmButtonClicked Callback triggered when the confirm button is clicked.
 * @param onInfoButtonClicked Callback triggered when the info button is clicked.
 * @param modifier Modifier used to set padding etc.
 * @param isSkip If true the cancel button will be set to 'Skip', if false it will be set to 'Cancel'
 */
@Composable
public fun MapValidationBottomSheet(
    onCancelButtonClicked: () -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onInfoButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    isSkip: Boolean = false,
): Unit {
    // Only the top corners are rounded, using the medium spacing as the radius, so the bottom edge
    // stays square. The same shape goes to both the shadow and the clip so their outlines match.
    val shape = RoundedCornerShape(topStart = ThemeValues.spacings.medium, topEnd = ThemeValues.spacings.medium)

    // Modifier order matters here. The shadow comes before the clip so it is not cut off. The
    // inset padding comes last, so the surface background still fills the area under the
    // navigation bar while the content is lifted above it.
    Card(
        modifier = modifier
            .applyShadows(ThemeValues.elevations.medium, shape = shape)
            .clip(shape)
            .background(ThemeValues.colors.surface)
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
    ) {
        // The bottom padding is small rather than medium. The column repeats the surface
        // background so that color fills the card's content area.
        Column(
            modifier = Modifier
                .background(ThemeValues.colors.surface)
                .padding(
                    start = ThemeValues.spacings.medium,
                    top = ThemeValues.spacings.medium,
                    end = ThemeValues.spacings.medium,
                    bottom = ThemeValues.spacings.small,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This row is not given full width, so SpaceBetween has no spare space to spread. The
            // info icon therefore sits right after the title instead of at the far edge.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.map_validation_bottom_sheet_title),
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.titleMedium,
                )
                // The content description lets screen readers announce this icon-only button, and
                // a tap goes straight to onInfoButtonClicked.
                PieIconButton(
                    icon = PieIcon.AccessibleIcon(
                        painter = PieDrawableIds.ic_pie_alert_info_info_circle.ofResource(),
                        contentDescription = stringResource(R.string.map_validation_bottom_sheet_info_button_cd),
                    ),
                    variant = ButtonStyle.GhostSecondary,
                    onClick = onInfoButtonClicked,
                    size = ButtonSize2.ExtraSmall,
                )
            }

            Text(
                text = stringResource(id = R.string.map_validation_bottom_sheet_subtitle),
                modifier = Modifier.padding(top = ThemeValues.spacings.large),
                color = ThemeValues.colors.onSurface,
                style = ThemeValues.typography.bodySmall,
            )

            // Full width with Arrangement.End pushes both buttons to the right edge, with cancel
            // or skip first and confirm last.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ThemeValues.spacings.large),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // For example, isSkip = true shows the skip_button string, while the default false
                // shows cancel. Either way, a click still calls onCancelButtonClicked.
                val cancelLabel = if (isSkip) {
                    stringResource(R.string.skip_button)
                } else {
                    stringResource(R.string.cancel)
                }

                pieButtonWithLabel(
                    label = cancelLabel,
                    onClick = onCancelButtonClicked,
                    style = ButtonStyle2.Ghost,
                    sizing = Sizing.Fixed,
                )

                Spacer(modifier = Modifier.width(ThemeValues.spacings.medium))

                // The primary style marks confirm as the main action beside the ghost-styled
                // cancel button.
                pieButtonWithLabel(
                    label = stringResource(R.string.confirm_button),
                    onClick = onConfirmButtonClicked,
                    style = ButtonStyle2.Primary,
                    sizing = Sizing.Fixed,
                )
            }
        }
    }
}
