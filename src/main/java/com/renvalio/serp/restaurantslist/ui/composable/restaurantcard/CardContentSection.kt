/*
 * Builds the text area of a restaurant card in Jetpack Compose. From top to bottom it shows a name
 * row, then a first info line with the new label, the rating and either the cuisines or the
 * reachability details. Below that come a wrapping row of reachability and service details, and
 * finally tags, dish info, an offer badge and a product strip, each gated by textSearchCardVariant
 * and the card mode. CardContentSection is the entry point and hands its flags to private helpers
 * that emit children straight into the caller's Row or FlowRow. Those helpers decide whether a
 * DotSeparator is needed by checking whether anything was drawn before it. Every shimmer reads
 * LocalShowPlaceholder, so the same layout also serves as a loading skeleton.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.imageprovider.DishImageRequest
import app.restaurant.RestaurantTag
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import app.theme.AppTheme
import rating.RestaurantRatingStars
import resources.R
import restaurantlist.composable.RestaurantAddress
import restaurantlist.composable.RestaurantDistance
import restaurantlist.composable.RestaurantEta
import restaurantlist.composable.RestaurantName
import restaurantlist.composable.hasEta
import loading.LocalShowPlaceholder
import serp.R as SerpR

/**
 * Draws the bullet between items on an info line. Non-compact mode uses large padding on both
 * sides; compact mode uses extraSmall when the dot is first and small otherwise.
 */
@Composable
internal fun DotSeparator(isCompact: Boolean, isFirst: Boolean) {
    val horizontalPadding = if (!isCompact) {
        AppTheme.spacing.large.size
    } else if (isFirst) {
        AppTheme.spacing.extraSmall.size
    } else {
        AppTheme.spacing.small.size
    }
    // In compact mode the surrounding spaces are dropped and only the padding separates the dot
    val iconContent = if (isCompact) " \u2022 ".trim() else " \u2022 "
    // clearAndSetSemantics removes the bullet from the accessibility tree, so screen readers go
    // straight from one item to the next.
    Text(
        text = iconContent,
        color = AppTheme.colors.contentDefault,
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer())
            .clearAndSetSemantics { },
        style = AppTheme.typography.bodySmall,
    )
}

/**
 * Lays out the card body. The three variant strings "control", "variant_1" and "variant_2" pick
 * which optional blocks appear, while restaurantCardMode limits the sponsored label, tags and
 * product strip to LIST. The suspend callbacks are only forwarded to ProductsInfo.
 */
@Composable
internal fun CardContentSection(
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    isOpen: Boolean,
    isCompact: Boolean,
    isFeatured: Boolean,
    isSponsored: Boolean,
    isNew: Boolean,
    isHighlighted: Boolean,
    isPromoted: Boolean,
    showTags: Boolean,
    showRating: Boolean,
    textSearchCardVariant: String,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    onProductSelection: suspend (String, Int) -> Unit,
    onSeeAllProductsSelection: suspend () -> Unit,
    trackProductImpression: suspend (String, Int) -> Unit,
) {
    // Carousel mode changes both info lines: with showTags it moves reachability into the first
    // line, and it makes the service details the leading item of the second row.
    val isCarousel = restaurantCardMode == RestaurantCardMode.CAROUSEL

    Column {
        Row {
            // In variant_2 the tag text sits to the left of the text column, which is why that
            // column's start padding drops from 12dp to 0.
            if (textSearchCardVariant == "variant_2") {
                RestaurantTagText(restaurant, isFeatured)
            }
            Column(
                modifier = Modifier
                    .padding(
                        start = if (textSearchCardVariant == "variant_2") 0.dp else 12.dp,
                        end = 12.dp,
                        bottom = 12.dp,
                    ),
            ) {
                Row(
                    modifier = Modifier.padding(top = AppTheme.spacing.medium.size),
                ) {
                    // isNew is what drives the name highlight. In variant_2 the name takes
                    // weight(1f), which keeps the sponsored label pinned at the row's end.
                    RestaurantName(restaurantName = restaurant.name.value, isHighlighted = isNew, isBold = true,
                        modifier =  if (textSearchCardVariant == "variant_2") Modifier.weight(1f) else Modifier
                    )
                    // The sponsored label needs all three conditions: variant_2, a restaurant that
                    // carries the label, and LIST mode.
                    if (textSearchCardVariant == "variant_2" && restaurant.hasSponsoredLabel && restaurantCardMode == RestaurantCardMode.LIST) {
                        Text(
                            text = stringResource(SerpR.string.restaurant_card_sponsored),
                            modifier = Modifier.padding(
                                start = AppTheme.spacing.extraSmall.size,
                                top = AppTheme.spacing.extraSmall.size,
                            ),
                            color = AppTheme.colors.contentSponsored,
                            style = AppTheme.typography.labelSmall,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                // With showTags the first line is a single Row that never wraps, and in carousel
                // mode it ends with reachability. Otherwise a FlowRow wraps its items with 4dp
                // between lines and always passes isLast = false, so cuisines are shown instead of
                // reachability.
                if (showTags) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PartnerCardInformationFirstLine(
                            restaurant = restaurant,
                            isFirst = isHighlighted,
                            isCompact = isPromoted,
                            isLast = isCarousel,
                            isLegacy = isOpen,
                            formatDistance = formatDistance,
                        )
                    }
                } else {
                    FlowRow(
                        crossAxisAlignment = FlowCrossAxisAlignment.Center,
                        crossAxisSpacing = 4.dp,
                    ) {
                        PartnerCardInformationFirstLine(
                            restaurant = restaurant,
                            isFirst = isHighlighted,
                            isCompact = isPromoted,
                            isLast = false,
                            isLegacy = isOpen,
                            formatDistance = formatDistance,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                FlowRow(
                    crossAxisAlignment = FlowCrossAxisAlignment.Center,
                    crossAxisSpacing = 4.dp,
                ) {
                    // Nothing precedes the service details in this row for carousel cards, so true
                    // is passed as their first-item flag and no leading dot is drawn.
                    if (isCarousel) {
                        RestaurantServiceTypeDetails(
                            true,
                            restaurant,
                            isOpen,
                            isPromoted || isHighlighted,
                            showRating,
                            isPromoted,
                            formatMoney,
                        )
                    } else {
                        val hasEta = hasEta(restaurant.etaMin, restaurant.etaMax, restaurant.etaApproximate)
                        // True when the reachability info before it renders nothing
                        val isFirstItem = if (!isOpen) {
                            // Example: isOpen = true, no ETA, an address present and the
                            // restaurant closed gives true, so the service details start without a
                            // dot. If the restaurant were open, the address would render and the
                            // result would be false.
                            restaurant.distance == null && restaurant.address == null
                        } else {
                            !hasEta && (restaurant.address == null || !restaurant.isOpen)
                        }
                        RestaurantReachability(
                            restaurant = restaurant,
                            isFreeDelivery = isOpen,
                            isCompact = isHighlighted,
                            formatDistance = formatDistance,
                        )
                        RestaurantServiceTypeDetails(
                            isFirstItem,
                            restaurant,
                            isOpen,
                            isPromoted || isHighlighted,
                            showRating,
                            isPromoted,
                            formatMoney,
                        )
                    }
                }

                // Tags appear for control and variant_1, dish info only for control, and the offer
                // badge only for variant_2.
                if (textSearchCardVariant == "control" || textSearchCardVariant == "variant_1") {
                    RestaurantContentTags(tags = restaurant.tags, restaurantCardMode = restaurantCardMode)
                }

                if (textSearchCardVariant == "control") {
                    RestaurantDishInfo(
                        restaurant.dishes,
                        restaurantCardMode,
                        isCompact,
                        Modifier.padding(top = 12.dp),
                        formatMoney,
                    )
                }
                val offer = getDealDescription(restaurant.deals)
                // The badge is shown only when the deal description is non-empty, so a card
                // without a describable deal shows no badge.
                if (textSearchCardVariant == "variant_2" && offer.isNotEmpty()) {
                    OfferBadge(offer, textSearchCardVariant)
                }
            }
        }

        // The product strip sits outside the padded inner column, so it applies its own 12dp
        // start, end and bottom padding. It also needs a non-null bestProducts list.
        if (textSearchCardVariant == "variant_1" || textSearchCardVariant == "variant_2") {
            restaurant.dishes?.bestProducts?.let { products ->
                // Show product strip only if there is at least one product
                if (products.isNotEmpty() && restaurantCardMode == RestaurantCardMode.LIST) {
                    ProductsInfo(
                        products = products,
                        usePlaceholderImagePainter = isFeatured,
                        useExclusiveDepositLabel = isSponsored,
                        formatMoney = formatMoney,
                        getProductImageUri = getProductImageUri,
                        onProductSelection = onProductSelection,
                        onSeeAllProductsSelection = onSeeAllProductsSelection,
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                        trackProductImpression = trackProductImpression
                    )
                }
            }
        }
    }
}

/**
 * Emits the new label and the rating, then either a dot plus reachability (isLast) or the cuisine
 * list. It has no container of its own, so its children join the caller's Row or FlowRow.
 */
@Composable
private fun PartnerCardInformationFirstLine(
    restaurant: DisplayRestaurant,
    isFirst: Boolean,
    isCompact: Boolean,
    isLast: Boolean,
    isLegacy: Boolean,
    formatDistance: (Double) -> String,
) {
    RestaurantNewLabel(isNew = restaurant.isNew)
    RestaurantRating(restaurant.ratingCount, isFirst, restaurant.rating.starRating)
    // Nothing is shown before this point when the restaurant is neither new nor rated
    val canHideDot = !restaurant.isNew && restaurant.rating.starRating <= 0.0
    // The dot is skipped when canHideDot is true. Example: not new and starRating 0.0 means
    // RestaurantRating returns early, so reachability starts the line with no bullet in front.
    if (isLast) {
        if (!canHideDot) DotSeparator(isCompact, isFirst)
        RestaurantReachability(
            restaurant = restaurant,
            isFreeDelivery = isLegacy,
            isCompact = isFirst,
            formatDistance = formatDistance,
        )
    } else {
        PartnerCuisineTypes(
            cuisineTypes = restaurant.cuisineTypes.value,
            canHideDot = canHideDot,
            isCompact = isCompact,
            isFirst = isFirst,
        )
    }
}

/**
 * Emits ETA, distance and address in that order, all in delivery mode (isPickup = false), into the
 * caller's layout.
 */
@Composable
private fun RestaurantReachability(
    restaurant: DisplayRestaurant,
    isFreeDelivery: Boolean,
    isCompact: Boolean,
    formatDistance: (Double) -> String,
) {
    RestaurantEta(
        isPickup = false,
        etaLowerRange = restaurant.etaMin,
        etaUpperRange = restaurant.etaMax,
        etaApproximate = restaurant.etaApproximate,
        showDistance = true,
        showEta = restaurant.isOpen || isFreeDelivery,
        showDivider = false,
        isHighlighted = isCompact,
    )
    RestaurantDistance(
        isPickup = false,
        distance = restaurant.distance?.value,
        formatDistance = formatDistance,
        hideDistance = false,
    )
    RestaurantAddress(
        isPickup = false,
        address = restaurant.address.formattedAddress.value,
        distance = restaurant.distance?.value,
        etaLowerRange = restaurant.etaMin,
        etaUpperRange = restaurant.etaMax,
        etaApproximate = restaurant.etaApproximate,
        showDistance = true,
        showEta = restaurant.isOpen,
    )
}

@Composable
internal fun PartnerCuisineTypes(cuisineTypes: String, canHideDot: Boolean, isCompact: Boolean, isFirst: Boolean) {
    // An empty cuisine string renders nothing at all, not even the dot.
    if (cuisineTypes.isNotEmpty()) {
        Row {
            if (!canHideDot) {
                DotSeparator(isCompact, isFirst)
                // The extra 4dp after the dot is added only for non-first items; first items rely
                // on the dot's own padding.
                if (!isFirst) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
            Text(
                modifier = Modifier
                    .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer())
                    .padding(end = 2.dp),
                text = cuisineTypes,
                color = AppTheme.colors.contentSubdued,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun RestaurantContentTags(tags: List<RestaurantTag>, restaurantCardMode: RestaurantCardMode) {
    // mapNotNull drops tags whose name is null, so a list holding only unnamed tags counts as
    // empty.
    val tagTexts = tags.mapNotNull { it.name.value }
    // When no named tags remain, or the card is not in LIST mode, the leading 4dp spacer is
    // skipped too, so no empty gap is left.
    if (tagTexts.isNotEmpty() && restaurantCardMode == RestaurantCardMode.LIST) {
        Spacer(modifier = Modifier.height(4.dp))

        FlowRow(
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 4.dp,
        ) {
            for (tag in tagTexts) {
                Surface(
                    shape = AppTheme.shapes.chip,
                    color = AppTheme.colors.backgroundTag,
                ) {
                    Text(
                        text = tag,
                        modifier = Modifier
                            .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer())
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        color = AppTheme.colors.contentSubdued,
                        style = AppTheme.typography.labelSmall,
                    )
                }
                // A 4dp spacer follows every chip, including the last one, to space chips
                // horizontally; crossAxisSpacing handles the gap between wrapped lines.
                Spacer(
                    modifier = Modifier
                        .width(4.dp),
                )
            }
        }
    }
}

@Composable
private fun RestaurantNewLabel(isNew: Boolean) {
    // When isNew is false nothing is emitted, the trailing spacer included, so the rating moves to
    // the start of the line.
    if (isNew) {
        Surface(
            shape = AppTheme.shapes.chip,
            color = AppTheme.colors.backgroundNew,
        ) {
            Text(
                text = "New",
                modifier = Modifier
                    .padding(top = 4.dp),
            )
        }

        Spacer(
            modifier = Modifier
                .width(4.dp),
        )
    }
}

@Composable
private fun RestaurantRating(ratingCount: Int?, isFirst: Boolean, rating: Double?) {
    // Null or non-positive ratings emit nothing, which is the same condition canHideDot checks in
    // PartnerCardInformationFirstLine.
    if (rating == null || rating <= 0.0) return
    // A missing count is passed as 0 together with isRatingCountMissing = true, so the stars
    // component can tell "no count" apart from a real zero.
    val isApproximate = ratingCount == null
    Row {
        RestaurantRatingStars(
            ratingCount = ratingCount ?: 0,
            modifier = Modifier
                .testTag("restaurant_card_rating")
                .placeholder(visible = LocalShowPlaceholder.current, highlight = PlaceholderHighlight.shimmer()),
            rating = rating.toFloat(),
            maxNumberOfStars = 5,
            isVerbalized = true,
            isRatingCountMissing = isApproximate,
            colorFilter = ColorFilter.tint(AppTheme.colors.contentSubdued),
            textColor = AppTheme.colors.contentSubdued,
            showTextAsApproximate = false,
        )

        // The trailing 4dp gap is added only when isFirst is false.
        if (!isFirst) {
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
