/*
 * Renders a rounded, themed card listing the conditions for free delivery: a heading, then three
 * icon-and-text rows separated by inset dividers. DeliveryFreeRequirementsBox builds the card and
 * hands each condition's text and icon to the private RequirementItem, which lays out one row.
 * Only the first condition uses a caller value, the minimum order.
 */
package com.renvalio.widgets.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.privomex.pie2.components.pieDivider
import jetplus.R
import pieicons.R as PieIconsR
import theme.ThemeValues

@Composable
fun DeliveryFreeRequirementsBox(minOrderValue: String, sectionTitle: String, modifier: Modifier = Modifier) {
    // Clip runs before background so the fill follows the container shape, and padding comes after
    // it so the spacing sits inside the coloured area rather than around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(ThemeValues.shapes.container)
            .background(ThemeValues.colors.containerBackground)
            .padding(horizontal = ThemeValues.spacings.large, vertical = ThemeValues.spacings.medium)
    ) {
        Text(
            text = sectionTitle,
            color = ThemeValues.colors.textDefault,
            style = ThemeValues.typography.heading,
            modifier = Modifier.padding(bottom = ThemeValues.spacings.large)
        )
        // spacedBy puts the medium gap between every child, dividers included, so each divider
        // gets that gap on both sides.
        Column(
            modifier = Modifier.padding(vertical = ThemeValues.spacings.small),
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        ) {
            // minOrderValue goes into the string resource as its format argument exactly as given;
            // no number or currency formatting happens here.
            RequirementItem(
                text = stringResource(R.string.jet_plus_details_otp_modal_condition_1, minOrderValue),
                icon = PieIconsR.drawable.ic_pie_thumbs_thumbs_up
            )

            // The start padding indents the divider so it begins away from the left edge instead
            // of spanning the full row width.
            pieDivider(
                Modifier
                    .padding(
                        start = TextSpacingTokens.spacingLarge
                    )
            )

            RequirementItem(
                text = stringResource(R.string.jet_plus_details_otp_modal_condition_2),
                icon = PieIconsR.drawable.ic_pie_restaurant_restaurant
            )

            pieDivider(
                Modifier
                    .padding(
                        start = TextSpacingTokens.spacingLarge
                    )
            )

            RequirementItem(
                text = stringResource(R.string.jet_plus_details_otp_modal_condition_3),
                icon = PieIconsR.drawable.ic_pie_app_app_success
            )
        }
    }
}

/**
 * Top alignment keeps the icon beside the first line when the condition text wraps onto several
 * lines.
 */
@Composable
private fun RequirementItem(text: String, @DrawableRes icon: Int, modifier: Modifier = Modifier) {
    return Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(TextSpacingTokens.spacingSmall),
        modifier = modifier
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text beside it.
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(TextSpacingTokens.spacingMedium),
            tint = ThemeValues.colors.iconDefault
        )
        Text(
            text = text,
            color = ThemeValues.colors.textDefault,
            style = ThemeValues.typography.body
        )
    }
}
