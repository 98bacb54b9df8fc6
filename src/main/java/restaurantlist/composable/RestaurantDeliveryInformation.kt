/*
 * Composable parts of a restaurant card's delivery line: address, distance, ETA and name. Each is
 * drawn only when its inputs and flags allow, and otherwise emits nothing. Address and ETA decide
 * visibility through the shared hasEta helper, so the address line can stand in when distance or
 * ETA details are missing. Every text and icon except the address gets a shimmer placeholder whose
 * visibility comes from isLoading.current, so the loading state arrives without a parameter.
 */
package restaurantlist.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.isLoading
import icons.R as IconsR
import strings.R as StringsR
import app.theme.AppTheme

@Composable
internal fun RestaurantAddress(
    isPickup: Boolean,
    address: String?,
    distance: Double?,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    showDistance: Boolean,
    showEta: Boolean
) {
    // A null address emits nothing at all, not even the top spacer.
    if (address == null) {
        return
    }

    val hasEta =
        hasEta(etaLowerRange = etaLowerRange, etaUpperRange = etaUpperRange, etaApproximate = etaApproximate)

    // The address shows only on delivery cards, in two cases: when distance is missing and not
    // asked for, or when ETA and distance are both asked for but no ETA exists. Example:
    // isPickup=false, distance=1.5, showDistance=true, showEta=true and all ETA values null. The
    // first clause is false and the second is true, so the address appears.
    if ((distance == null && !showDistance && !isPickup) || (!hasEta && showEta && showDistance && !isPickup)) {
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            modifier = Modifier,
            text = address,
            color = AppTheme.colors.contentDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )
    }
}

@Composable
internal fun RestaurantDistance(
    isPickup: Boolean,
    distance: Double?,
    formatDistance: (Double) -> String,
    hideDistance: Boolean
) {
    distance ?: return //we cant show anything without this
    // This is checked after the null test, so hideDistance matters only once a distance exists; in
    // either case nothing is emitted.
    if (hideDistance) {
        return
    }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Pickup cards show the distance text without the route pin icon.
        if (isPickup.not()) {
            Image(
                painter = painterResource(id = IconsR.drawable.ic_pie_location_route_pin),
                contentDescription = null,
                modifier = (Modifier
                    .padding(end = 4.dp))
                    .placeholder(visible = isLoading.current, highlight = PlaceholderHighlight.shimmer()),
                colorFilter = ColorFilter.tint(AppTheme.colors.contentAccent)
            )
        }
        Text(
            modifier = Modifier.placeholder(visible = isLoading.current, highlight = PlaceholderHighlight.shimmer()),
            text = formatDistance(distance),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body,
        )

        // The 4 dp spacer follows the distance text inside the row and separates it from whatever
        // the caller places next.
        Spacer(modifier = Modifier.width(4.dp))
    }
}

@Composable
internal fun RestaurantEta(
    isPickup: Boolean,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    showDistance: Boolean,
    showEta: Boolean,
    showDivider: Boolean,
    isHighlighted: Boolean
) {
    // Nothing is drawn unless at least one ETA form exists and showDistance is true, so showEta
    // alone never reveals the ETA.
    if (!hasEta(etaLowerRange, etaUpperRange, etaApproximate) || !showDistance) {
        return
    }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clock icon is drawn only when showEta is false.
        if (!showEta) {
            Image(
                painter = painterResource(id = IconsR.drawable.ic_pie_time_clock),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = AppTheme.dimensions.iconPadding.vertical,
                        end = 4.dp,
                        bottom = AppTheme.dimensions.iconPadding.vertical
                    )
                    .placeholder(visible = isLoading.current, highlight = PlaceholderHighlight.shimmer()),
                colorFilter = ColorFilter.tint(AppTheme.colors.contentAccent)
            )
        }

        when {
            // A complete range takes priority over the approximate value. For example, lower 20,
            // upper 30 and approximate 25 render the range string with 20 and 30. The non-null
            // assertions hold because hasEtaRange has just checked both bounds.
            hasEtaRange(etaLowerRange, etaUpperRange) -> {
                val etaText = stringResource(
                    id = StringsR.string.restaurant_card_eta_range,
                    etaLowerRange!!, etaUpperRange!!
                )
                // Highlighting affects only the range form, giving it the strong style and the
                // accent color.
                val style = when (isHighlighted) {
                    true -> AppTheme.typography.bodyStrong
                    false -> AppTheme.typography.body
                }

                val textColor = when (isHighlighted) {
                    true -> AppTheme.colors.contentAccent
                    false -> AppTheme.colors.contentDefault
                }
                etaText.let {
                    Text(
                        text = it,
                        modifier = Modifier.placeholder(
                            visible = isLoading.current,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                        color = textColor,
                        style = style
                    )
                }
            }

            // This branch is reached only when the range is incomplete, for example lower 20 and
            // upper null. Here isHighlighted is ignored and the color comes from isPickup.
            hasEtaApproximate(etaApproximate) -> {
                val etaText = stringResource(
                    id = StringsR.string.restaurant_card_eta_approximate,
                    etaApproximate!!
                )

                val textColor = when (isPickup) {
                    true -> AppTheme.colors.contentDefault
                    false -> AppTheme.colors.contentSubdued
                }
                etaText.let {
                    Text(
                        text = it,
                        modifier = Modifier.placeholder(
                            visible = isLoading.current,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                        color = textColor,
                        style = AppTheme.typography.body
                    )
                }
            }
        }


        // The trailing gap is added only when showDivider is false.
        if (showDivider.not()) {
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

@Composable
internal fun RestaurantName(
    restaurantName: String,
    isHighlighted: Boolean,
    isBold: Boolean,
    modifier: Modifier = Modifier
) {
    val style = when (isBold) {
        true -> AppTheme.typography.titleBold
        false -> AppTheme.typography.title
    }

    Text(
        text = restaurantName,
        modifier = modifier
            .placeholder(visible = isLoading.current, highlight = PlaceholderHighlight.shimmer()),
        color = AppTheme.colors.contentDefault,
        overflow = TextOverflow.Ellipsis,
        maxLines = when (isHighlighted) {
            true -> 1
            false -> 2
        },
        style = style,
    )
}

private fun hasEtaApproximate(etaApproximate: Int?) = etaApproximate != null
private fun hasEtaRange(etaLowerRange: Int?, etaUpperRange: Int?) = etaLowerRange != null && etaUpperRange != null
/**
 * Returns true when both range bounds or the approximate value are present. A single range bound
 * with no approximate value counts as no ETA.
 */
internal fun hasEta(etaLowerRange: Int?, etaUpperRange: Int?, etaApproximate: Int?): Boolean =
    hasEtaRange(etaLowerRange, etaUpperRange) || hasEtaApproximate(etaApproximate)
