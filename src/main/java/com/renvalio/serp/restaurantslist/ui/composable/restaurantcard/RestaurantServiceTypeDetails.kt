/*
 * Renders the service line of a restaurant card: for an open restaurant it shows either a gradient
 * free-delivery tag or a delivery-fee chip, and outside preorder also a minimum-order chip.
 * Delivery cost bands come from the DisplayRestaurant as nullable Doubles and become labels
 * through composable helpers that call stringResource, so they can only run during composition.
 * All money text comes from the caller's formatMoney lambda, always called with the discount flag
 * true. Shimmer placeholders follow LocalShowPlaceholder; the showPlaceholder parameters only gate
 * or feed the dot separators.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.widgets.composable.TagWithGradient
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import icons.R as IconsR
import strings.R as StringsR
import app.theme.AppTheme
import loading.LocalShowPlaceholder

/**
 * Entry point of the card's service details. It picks one layout from the restaurant's service
 * flags and forwards formatMoney to the fee and minimum-order chips.
 */
@Composable
fun RestaurantServiceTypeDetails(
    showPlaceholder: Boolean,
    restaurant: DisplayRestaurant,
    isOpen: Boolean,
    isClosed: Boolean,
    isDisabled: Boolean,
    isPreorder: Boolean,
    formatMoney: (rawCost: Double, isDiscount: Boolean) -> String,
) {
    // Each flag is ANDed with isOpen, so when isOpen is false all four are false and the else
    // branch draws nothing.
    val hasDelivery = isOpen && restaurant.hasDelivery
    val hasCollection = isOpen && restaurant.hasCollection
    val hasTakeaway = isOpen && restaurant.hasTakeaway
    val hasDineIn = isOpen && restaurant.hasDineIn

        // The branches exclude each other in order. A restaurant offering both delivery and
        // collection gets only the free-delivery tag, never the fee or minimum-order chips.
        when {
            hasDelivery -> {

                // The separator's delivery argument is true only when the restaurant is neither
                // preordering nor closed.
                UnlimitedFreeDelivery(
                    showPlaceholder = showPlaceholder,
                    isClosed = isClosed,
                    isDelivery = !isPreorder && !isClosed,
                    restaurant = restaurant,
                    isDisabled = isDisabled,
                )
            }
            // Reached only without delivery, when at least one pickup-style service is offered
            // while open.
            hasCollection || hasTakeaway || hasDineIn -> {
                DeliveryFees(
                    showPlaceholder = showPlaceholder,
                    isClosed = isClosed,
                    isDelivery = isPreorder,
                    restaurant = restaurant,
                    formatMoney = formatMoney,
                )
                // During preorder the minimum-order chip is left out and only the fee chip
                // appears.
                if (!isPreorder) {
                    MinOrder(
                        showPlaceholder = isClosed,
                        isClosed = false,
                        minOrder = restaurant.minOrderValue,
                        formatMoney = formatMoney,
                    )
                }
            }
            else -> {}

        }


}

/**
 * Draws an optional dot separator and a gradient tag whose label comes from the delivery cost
 * bands.
 */
@Composable
private fun UnlimitedFreeDelivery(
    showPlaceholder: Boolean,
    isClosed: Boolean,
    isDelivery: Boolean,
    restaurant: DisplayRestaurant,
    isDisabled: Boolean,
) {
    if (!showPlaceholder) {
        DotSeparator(isClosed, isDelivery)
    }
    // If either band is missing, the label falls back to the generic free-delivery-available
    // string below.
    val deliveryCostMinBand: Double? = restaurant.deliveryCostMinBand.orNull()?.value
    val deliveryCostMaxBand: Double? = restaurant.deliveryCostMaxBand.orNull()?.value
        // This is the ambient placeholder state, passed as the tag's third argument.
        val isFreeDeliveryServing = LocalShowPlaceholder.current

        TagWithGradient(
            isDisabled,
            Modifier.padding(start = AppTheme.spacing.xSmall.size),
            isFreeDeliveryServing,
        ) {
            Text(
                text = if (deliveryCostMinBand != null && deliveryCostMaxBand != null) {
                    // Shows "free delivery" only for a 0/0 band. Any other pair gets the available
                    // label.
                    getFreeDeliveryType(
                        deliveryCostMinBand,
                        deliveryCostMaxBand,
                    )
                } else {
                    stringResource(
                        StringsR.string.restaurant_card_free_delivery_available,
                    )
                },
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .padding(
                        start = AppTheme.spacing.xSmall.size,
                        end = AppTheme.spacing.xxSmall.size,
                    ),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.caption,
            )
        }

}

/**
 * Draws a bike icon and fee text, highlighted when delivery can cost nothing.
 */
@Composable
private fun DeliveryFees(
    showPlaceholder: Boolean,
    isClosed: Boolean,
    isDelivery: Boolean,
    restaurant: DisplayRestaurant,
    formatMoney: (rawCost: Double, isDiscount: Boolean) -> String,
) {
    val deliveryCostMinBand: Double? = restaurant.deliveryCostMinBand.orNull()?.value
    val deliveryCostMaxBand: Double? = restaurant.deliveryCostMaxBand.orNull()?.value

    // If either band is null, nothing is drawn, not even the separator.
    if (deliveryCostMinBand != null && deliveryCostMaxBand != null) {
        val deliveryFeeInfo = formatDeliveryFees(
            deliveryCostMinBand,
            deliveryCostMaxBand,
            formatMoney,
        )
        // isFreeDelivery already needs min == 0.0, so this reduces to min == 0.0. For example,
        // bands 0/3 are highlighted even though the text reads "free delivery available".
        val deliveryFeeFree = isFreeDelivery(deliveryCostMinBand, deliveryCostMaxBand) ||
            deliveryCostMinBand == 0.0

        // Free delivery gets a highlighted background
        val modifier =
            if (deliveryFeeFree) {
                Modifier.background(AppTheme.colors.backgroundHighlight, AppTheme.shapes.rounded)
            } else {
                Modifier
            }

        if (!showPlaceholder) {
            DotSeparator(isClosed, isDelivery)
        }

        // Highlighted chips use a tight 3dp horizontal padding inside the rounded background.
        // Plain ones use medium spacing.
        Row(
            modifier = modifier.padding(
                horizontal = if (deliveryFeeFree) 3.dp else AppTheme.spacing.medium.size,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(IconsR.drawable.ic_pie_travel_transport_bike),
                contentDescription = null,
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .padding(1.dp),
                colorFilter = ColorFilter.tint(
                    if (deliveryFeeFree) AppTheme.colors.contentHighlight else AppTheme.colors.iconDefault,
                ),
            )

            Text(
                text = deliveryFeeInfo,
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .padding(start = 4.dp),
                color = if (deliveryFeeFree) AppTheme.colors.contentHighlight else AppTheme.colors.contentDefault,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Public chip showing a basket icon and the minimum order. A null minOrder draws nothing at all.
 */
@Composable
fun MinOrder(
    showPlaceholder: Boolean,
    isClosed: Boolean,
    minOrder: Double?,
    formatMoney: (rawCost: Double, isDiscount: Boolean) -> String,
) {
    if (minOrder != null) {
        // The separator and a small spacer sit in their own Row, ahead of the icon and text Row.
        Row {
            // The arguments are passed in this order, unlike the (isClosed, isDelivery) calls
            // elsewhere in this file.
            DotSeparator(showPlaceholder, isClosed)
            Spacer(modifier = Modifier.width(AppTheme.spacing.small.size))
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(IconsR.drawable.ic_pie_bag_basket_basket),
                contentDescription = null,
                modifier = Modifier.placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
                colorFilter = ColorFilter.tint(AppTheme.colors.iconDefault),
            )

            Text(
                text = formatMinOrder(minOrder, formatMoney),
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .padding(start = 4.dp),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Composable only because it resolves string resources. Given the min and max fees, it chooses
 * among four labels.
 */
@Composable
private fun formatDeliveryFees(minFee: Double, maxFee: Double, formatMoney: (rawCost: Double, isDiscount: Boolean) -> String): String {
    // Formatted eagerly, although only the "from x" and "x delivery" branches use it.
    val minFeeString = formatMoney(minFee, true)
    val isSame = minFee == maxFee
    val isFree = isFreeDelivery(minFee, maxFee)
    val isXThreshold = minFee == maxFee && minFee > 0.0

    return when {
        // A range with a non-zero minimum, e.g. 1.5 to 4.0, reads as "from" the formatted 1.5.
        !isSame && minFee != 0.0 -> {
            stringResource(
                StringsR.string
                    .restaurant_card_delivery_details_delivery_from_x,
                minFeeString,
            )
        }

        // A range starting at 0, e.g. 0 to 4.0, means some orders deliver free.
        !isSame -> { // && minFee == 0.0
            stringResource(
                StringsR.string.restaurant_card_free_delivery_available,
            )
        }

        // Reached with equal fees; true only when both are 0.
        isFree -> {
            stringResource(
                StringsR.string.restaurant_card_free_delivery,
            )
        }

        // Equal positive fees, e.g. 2.0/2.0, show that exact fee. Equal negative fees fall through
        // to an empty string.
        isXThreshold -> {
            stringResource(
                StringsR.string.restaurant_card_x_delivery,
                minFeeString,
            )
        }

        else -> ""
    }
}

/**
 * Positive amounts get the minimum-order label. Null, zero or negative amounts get the short "no
 * minimum order" label.
 */
@Composable
private fun formatMinOrder(minOrder: Double?, formatMoney: (rawCost: Double, isDiscount: Boolean) -> String): String {
    return if (minOrder != null && minOrder > 0.0) {
        val minOrderString = formatMoney(minOrder, true)
        stringResource(
            StringsR.string.restaurant_card_delivery_min_order,
            minOrderString,
        )
    } else {
        stringResource(
            StringsR.string
                .restaurant_card_preorder_details_no_min_order_short,
        )
    }
}

/**
 * Label for the free-delivery tag. It never shows a money amount, unlike formatDeliveryFees.
 */
@Composable
private fun getFreeDeliveryType(deliveryCostMinBand: Double, deliveryCostMaxBand: Double): String {
    val isSame = deliveryCostMinBand == deliveryCostMaxBand
    val isFree = isFreeDelivery(deliveryCostMinBand, deliveryCostMaxBand)

    // Unequal bands, or equal non-zero ones, both give "available". Only 0/0 gives "free
    // delivery".
    return when {
        // Min and max aren't the same
        !isSame -> {
            stringResource(
                StringsR.string.restaurant_card_free_delivery_available,
            )
        }

        isFree -> {
            stringResource(
                StringsR.string.restaurant_card_free_delivery,
            )
        }

        else -> stringResource(
            StringsR.string.restaurant_card_free_delivery_available,
        )
    }
}

/**
 * True only when both bands equal 0.0. Two nulls compare equal to each other but not to 0.0, so
 * they give false.
 */
private fun isFreeDelivery(deliveryCostMinBand: Double?, deliveryCostMaxBand: Double?): Boolean {
    return deliveryCostMinBand == deliveryCostMaxBand && deliveryCostMinBand == 0.0
}
