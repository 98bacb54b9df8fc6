/*
 * Draws a full-width tappable row for using the device location, and picks one of three looks from
 * isLoading and geocodedAddress. While loading, a spinner takes the place of the location icon,
 * taps are ignored and the finding_your_location label is shown. When not loading and an address
 * is present, a current_location label sits above the address. Otherwise the use_your_location
 * label is shown. The component holds no state: the caller owns both inputs and the click callback
 * and must update them for the row to change.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.ColorStyle
import com.privomex.pie2.components.PieSpinner
import icons.IconRes
import location.LocationStrings
import theme.PieTheme

@Composable
internal fun GeoLocationComponent(
    isLoading: Boolean,
    geocodedAddress: String,
    onUseYourLocationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clicks are disabled while loading, so onUseYourLocationClicked cannot fire again until the
    // caller clears isLoading.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onUseYourLocationClicked, enabled = !isLoading)
            .padding(
                vertical = PieTheme.spacing.large,
                horizontal = PieTheme.spacing.large,
            ),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The leading slot depends only on isLoading: the icon when idle, the spinner when
        // loading.
        if (!isLoading) {
            Icon(
                painter = painterResource(id = IconRes.ic_pie_location_geolocation),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = PieTheme.colors.contentDefault,
            )
        } else {
            PieSpinner(
                size = ComponentSize.Medium,
                variant = ColorStyle.Secondary,
            )
        }

        // The address block needs a non-empty address and no loading in progress. For example,
        // isLoading=true with a stored address still shows the finding label. isLoading=false with
        // "" falls through to use_your_location.
        if (geocodedAddress.isNotEmpty() && !isLoading) {
            Column(
                modifier = Modifier.padding(start = PieTheme.spacing.large),
            ) {
                Text(
                    text = stringResource(id = LocationStrings.current_location),
                    color = PieTheme.colors.contentDefault,
                    style = PieTheme.typography.labelStrong,
                )
                // One line with an ellipsis, so a long address cannot make the row taller.
                Text(
                    text = geocodedAddress,
                    color = PieTheme.colors.contentSubdued,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = PieTheme.typography.bodySmall,
                )
            }
        } else {
            // This branch is reached when loading, whatever the address, or when the address is
            // empty. The string id is chosen from isLoading alone.
            Text(
                text = stringResource(
                    id = if (isLoading) {
                        LocationStrings.finding_your_location
                    } else {
                        LocationStrings.use_your_location
                    },
                ),
                modifier = Modifier.padding(start = PieTheme.spacing.large),
                color = PieTheme.colors.contentDefault,
                style = PieTheme.typography.labelStrong,
            )
        }
    }
}
