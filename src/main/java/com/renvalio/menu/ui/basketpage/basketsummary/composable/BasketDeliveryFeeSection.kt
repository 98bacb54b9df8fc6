package com.renvalio.menu.ui.basketpage.basketsummary.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.TagWithGradient
import app.theme.AppTheme
import menuresources.MenuStrings
import icon.DrawableResources
import androidx.compose.material.Text

/**
 * Shows the delivery fee part of the basket summary: a "delivery fee" label with an optional info icon,
 * followed by the delivery charge, either as plain text or inside a [TagWithGradient].
 *
 * @param deliveryCharge The formatted string representing the delivery fee amount.
 * @param hasTag Whether the delivery charge is shown inside a [TagWithGradient].
 * @param isTagEnabled Passed to the [TagWithGradient] when it is shown.
 * @param onInfoClick Called when the user clicks the info icon; the icon is only shown when this is not null.
 * @param modifier A `Modifier` applied to this section.
 */
@Composable
internal fun BasketDeliveryFeeSection(
    deliveryCharge: String,
    hasTag: Boolean,
    isTagEnabled: Boolean,
    onInfoClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Only the first child of this Column is emitted, so the Column just applies the caller's
    // modifier at full width.
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the label and icon all the width left over, which pushes the charge
            // to the end of the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(MenuStrings.delivery_fee),
                    modifier = Modifier.testTag("TAG_DELIVERY_FEE_TEXT"),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                // onInfoClick is a parameter, so the null check smart-casts it and the click
                // lambda can call it directly.
                if (onInfoClick != null) {
                    // The padding comes before clickable, so the gap beside the label does not
                    // respond to taps; only the icon does.
                    val infoModifier = Modifier.padding(start = AppTheme.spacing.small.value)
                    Icon(
                        painter = painterResource(DrawableResources.ic_pie_alert_info_info_circle),
                        contentDescription = stringResource(MenuStrings.service_fee_more_info),
                        modifier = infoModifier
                            .clickable { onInfoClick.invoke() }
                            .testTag("TAG_DELIVERY_FEE_INFO_ICON"),
                        tint = AppTheme.colors.textPrimary,
                    )
                }
            }

            // Both branches use the same test tag, so tests find the value whether or not it sits
            // in a tag.
            if (hasTag) {
                // Inside the tag the charge is bold and padded away from the tag's edges.
                TagWithGradient(isTagEnabled) {
                    Text(
                        text = deliveryCharge,
                        modifier = Modifier
                            .padding(horizontal = AppTheme.spacing.extraSmall.value)
                            .testTag("TAG_DELIVERY_FEE_VALUE"),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyStrong,
                    )
                }
            } else {
                Text(
                    text = deliveryCharge,
                    modifier = Modifier.testTag("TAG_DELIVERY_FEE_VALUE"),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
