/*
 * Builds the image area at the top of a restaurant card, in either a list or a carousel layout.
 * CardImageSection stacks several layers in one fixed-height Box: a cuisine photo, an optional
 * deal badge, the logo at bottom start, tags at bottom end, a local-legend badge at top end and,
 * for unavailable restaurants, a dark veil. CuisineImage asks the caller's suspend function for an
 * image URI sized to the card, using screen width, tablet orientation and column count, and shows
 * a shimmer until loading ends. The deal helpers all read the first deal not named StampCard, so
 * the badge text and its flag describe the same deal. In error mode, flat colour painters replace
 * the network images.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import coil.size.Scale
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import androidx.compose.ui.draw.shadow
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import cuisine.R as CuisineR
import iconography.R as IconographyR
import image.ImageSize
import pieicons.R as PieIconsR
import serp.R
import loading.LocalShowPlaceholder as LocalSkeletonLoader
import jetplussignpost.JetPlusSignpostWithTextAndModifiableStartCorner
import signpost.signpostShape
import app.theme.AppTheme

@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod", "LambdaParameterInTrailingLambda")
@Composable
private fun RestaurantLocalLegendImage(
    modifier: Modifier,
    cardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
) {
    // Emits nothing unless both hold, so carousel cards never show this badge, even for a local
    // legend.
    if (cardMode == RestaurantCardMode.LIST &&
        restaurant.isLocalLegend
    ) {
        // The 12dp padding sits outside the Surface, keeping the badge off the edge of the card
        // when it is aligned to TopEnd.
        Surface(
            modifier = modifier.padding(12.dp),
            shape = AppTheme.shapes.medium,
            color = AppTheme.colours.surface,
            border = BorderStroke(1.dp, AppTheme.colours.divider0)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_local_legend),
                contentDescription = null
            )
        }
    }
}

@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod", "LambdaParameterInTrailingLambda")
@Composable
fun RestaurantLogo(
    restaurant: DisplayRestaurant,
    isErrorMode: Boolean,
    modifier: Modifier = Modifier,
) {
    // In error mode a flat dark-grey painter stands in for the logo, so no image request is built
    // or started.
    val imagePainter = if (isErrorMode) {
        ColorPainter(Color.DarkGray)
    } else {
        // The same drawable serves as placeholder and error image, so the logo slot looks the same
        // while loading and after a failed load.
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(restaurant.logoImage)
                .placeholder(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
                .error(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentScale = ContentScale.Fit
        )
    }
    // Modifier order matters here: padding comes first so the border is drawn inside the 12dp
    // margin, then the clip and background fill a 48dp square.
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = modifier
            .padding(12.dp)
            .border(1.dp, AppTheme.colours.borderSubtle, AppTheme.shapes.medium)
            .clip(AppTheme.shapes.medium)
            .background(color = AppTheme.colours.background)
            .size(48.dp),
        contentScale = ContentScale.Fit
    )
}

@Suppress("LambdaParameterInTrailingLambda", "CyclomaticComplexMethod", "LongParameterList")
@Composable
private fun RestaurantTags(
    modifier: Modifier,
    cardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    hasValidOffer: Boolean,
    isCuisineFound: Boolean,
    cuisineName: String? = null
) {
    Column(
        modifier = modifier.padding(12.dp),
        horizontalAlignment = Alignment.End
    ) {
        // The stamp-card tag shows in list mode only, and only when the restaurant has a deal
        // named StampCard.
        if (restaurant.hasStampCardDeal() &&
            !(cardMode == RestaurantCardMode.CAROUSEL)
        ) {
            PartnerTagStampCard(
                padding = PaddingValues(horizontal = 4.dp),
                restId = R.string.stamp_card_badge_text,
                restaurant = restaurant,
                surfaceColor = AppTheme.colours.white100
            )
        }

        if (isCuisineFound) {
            // Because && binds tighter than ||, this reads (offer on restaurant and LIST) or
            // (CAROUSEL and the hasValidOffer parameter and cuisineName among the restaurant's
            // cuisines). In a carousel with cuisineName "Pizza", a restaurant listing only "Sushi"
            // gets no sponsored tag even with an offer.
            if (restaurant.hasValidOffer() && cardMode == RestaurantCardMode.LIST ||
                cardMode == RestaurantCardMode.CAROUSEL && hasValidOffer &&
                restaurant.cuisineNames.contains(cuisineName)
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                PartnerTagSponsored(
                    padding = PaddingValues(horizontal = 4.dp),
                    surfaceColor = AppTheme.colours.sponsoredBackground,
                    textColor = AppTheme.colours.sponsoredText
                )
            }
        } else {
            // When no cuisine was found, the cuisine-name check is dropped, but the restaurant's
            // own offer is required in both modes, and a carousel also needs the hasValidOffer
            // parameter.
            if (restaurant.hasValidOffer() && (cardMode == RestaurantCardMode.LIST ||
                        (cardMode == RestaurantCardMode.CAROUSEL && hasValidOffer))
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                PartnerTagSponsored(
                    padding = PaddingValues(horizontal = 4.dp),
                    surfaceColor = AppTheme.colours.sponsoredBackground,
                    textColor = AppTheme.colours.sponsoredText
                )
            }
        }

        // Shown independently of the other tags, so it can stack under the stamp-card and
        // sponsored tags in the same column.
        if (restaurant.isFromPartner) {
            PartnerTagDroneDelivery(
                padding = PaddingValues(horizontal = 4.dp),
                restaurant = restaurant
            )
        }
    }
}

/**
 * Width in dp of one card, used only to size the cuisine image request. In list mode this is the
 * screen width minus the padding on both sides, scaled by the column share. For example, with 16dp
 * padding on an 800dp-wide tablet in portrait with 2 columns: (800 - 32) * 0.65 / 2 = 249.6dp.
 */
private fun getCardWidth(density: Density, cardMode: RestaurantCardMode, configuration: Configuration, isTablet: Boolean, columnCount: Int): Dp {
    return when (cardMode) {
        RestaurantCardMode.LIST -> {
            val horizontalPaddingDp = cardHorizontalPadding(cardMode).value
            ((configuration.screenWidthDp - horizontalPaddingDp * 2) *
                    getColumnWidth(configuration, isTablet, columnCount)).dp
        }
        RestaurantCardMode.CAROUSEL -> {
            // Carousel cards have a fixed width, whatever the screen size.
            240.dp
        }
    }
}

/**
 * These heights must match cardSizeModifier so the requested image has the same height as the box
 * that shows it.
 */
private fun getCardHeight(cardMode: RestaurantCardMode): Dp {
    return when (cardMode) {
        RestaurantCardMode.LIST -> 190.dp
        RestaurantCardMode.CAROUSEL -> 120.dp
    }
}

/**
 * Both modes fill the parent's width; only the height differs, and it must stay in step with
 * getCardHeight.
 */
private fun Modifier.cardSizeModifier(cardMode: RestaurantCardMode): Modifier {
    return when (cardMode) {
        RestaurantCardMode.LIST ->
            this
                .fillMaxWidth()
                .height(190.dp)
        RestaurantCardMode.CAROUSEL ->
            this
                .fillMaxWidth()
                .height(120.dp)
    }
}

private fun getColumnWidth(configuration: Configuration, isTablet: Boolean, columnCount: Int): Float {
    // The share of the usable width given to one column. A phone with 1 column gets 1 / 1 = 1, and
    // a landscape tablet with 3 columns gets 0.75 / 3 = 0.25.
    return getTabletScaleFactor(configuration, isTablet) / columnCount
}

fun isNonStampCardOfferFlagged(deals: List<Deal>): Boolean {
    // Picks the first deal that is not a stamp card, the same one getDealDescription uses. An
    // empty list, or a list holding only stamp cards, yields false.
    return deals.firstOrNull {
        it.name != "StampCard"
    }?.isFlagged ?: false
}

private fun getTabletScaleFactor(configuration: Configuration, isTablet: Boolean): Float {
    // Tablets use only part of the screen width, less in portrait than in landscape. Phones, and
    // any other orientation, use the full width.
    return if (isTablet && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        0.65f
    } else if (isTablet && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        0.75f
    } else {
        1f
    }
}

private fun DisplayRestaurant.getRestaurantCuisine(): String {
    // Keeps the first comma-separated entry, trimmed: "Italian, Pizza" gives "Italian". Text
    // without a comma comes back whole, and a null cuisineType gives "".
    cuisineType?.split(",")?.get(0)?.let {
        return it.trim()
    }
    return ""
}

fun getDealDescription(deals: List<Deal>): String {
    // Returns "" when the list is empty, when every deal is a stamp card, or when the chosen deal
    // has no description. CardImageSection treats "" as having no badge.
    return deals.firstOrNull {
        it.name != "StampCard"
    }?.description?.value ?: ""
}

private fun DisplayRestaurant.hasStampCardDeal(): Boolean {
    // True when any deal in the list is named StampCard; its position in the list does not matter.
    return deals.firstOrNull {
        it.name == "StampCard"
    } != null
}

// True while the cuisine image is still loading or has no request yet.
private fun isImageLoading(imagePainter: Painter): Boolean {
    // Painters that are not AsyncImagePainter, such as the ColorPainter used in error mode, never
    // count as loading, so no shimmer is drawn over them.
    return imagePainter is AsyncImagePainter &&
            (imagePainter.state is AsyncImagePainter.State.Loading
                    || imagePainter.state is AsyncImagePainter.State.Empty)
}

/**
 * Spreads the four fallback colours across restaurants by key modulo 4, so a given restaurant
 * always gets the same colour. Key 7 gives 7 % 4 = 3, the fourth entry; key 0, used when the id is
 * not numeric, gives the first.
 */
@Composable
private fun getErrorDrawableResId(restaurantKey: Long): Int =
    listOf(
        CuisineR.drawable.restaurant_cuisine_placeholder_orange,
        CuisineR.drawable.restaurant_cuisine_placeholder_green,
        CuisineR.drawable.restaurant_cuisine_placeholder_pink,
        CuisineR.drawable.restaurant_cuisine_placeholder_blue,
    )
        .let { it[restaurantKey.toInt() % it.size] }

@Suppress("LambdaParameterInTrailingLambda")
@Composable
fun AttachedOffer(
    validOfferDescription: String
) {
    // The placeholder modifier comes first, so the skeleton shimmer covers the whole badge,
    // padding included.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .placeholder(
                visible = LocalSkeletonLoader.current,
                highlight = PlaceholderHighlight.shimmer()
            )
            .padding(
                top = AppTheme.spacing.extraSmall.size,
                end = AppTheme.spacing.extraSmall.size
            )
            .shadow(1.dp, signpostShape())
            .background(
                color = AppTheme.colours.white100,
                shape = signpostShape()
            )
            .padding(AppTheme.spacing.tiny.size)
    ) {
        // The empty content description keeps screen readers on the offer text, not the icon.
        Icon(
            painter = painterResource(id = PieIconsR.drawable.ic_pie_benefits_offer_filled),
            contentDescription = "",
            tint = AppTheme.colours.primary
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = validOfferDescription,
            color = AppTheme.colours.onWhite0,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.bodyExtraSmall,
        )
    }
}

@Suppress("LongParameterList", "LambdaParameterInTrailingLambda")
@Composable
fun CardImageSection(
    isOpen: Boolean,
    isTablet: Boolean,
    hasValidOffer: Boolean,
    showPreOrderInfo: Boolean,
    showJetPlusSignpost: Boolean,
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String,
    isCuisineFound: Boolean,
    isErrorMode: Boolean = false,
    cuisineName: String? = null
) {
    // OverLay sits above the image Box in the column, not layered on it.
    Column {
        OverLay(restaurant, isOpen, showPreOrderInfo)
        // Children of this Box draw in order, so later ones sit on top: photo first, then the deal
        // badge, logo, tags, local-legend badge and, last, the unavailable veil.
        Box(
            modifier = Modifier.cardSizeModifier(restaurantCardMode)
        ) {
            CuisineImage(
                modifier = Modifier
                    .align(alignment = Alignment.Center),
                cardMode = restaurantCardMode,
                restaurant = restaurant,
                isErrorMode = isErrorMode,
                isTablet = isTablet,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            )
            // The badge appears only when the first deal that is not a stamp card has a non-empty
            // description.
            val dealDescription = getDealDescription(restaurant.deals)
            if (dealDescription.isNotEmpty()) {
                // The signpost style is used only when that same deal is flagged and the caller
                // allows it. Every other described deal gets the plain AttachedOffer.
                if (isNonStampCardOfferFlagged(restaurant.deals) && showJetPlusSignpost) {
                    JetPlusSignpostWithTextAndModifiableStartCorner(roundedStartCorner = true) {
                        Text(
                            text = dealDescription,
                            modifier = Modifier.padding(horizontal = AppTheme.spacing.tiny.size),
                            color = AppTheme.colours.onWhite0,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.bodyExtraSmall,
                        )
                    }
                } else {
                    AttachedOffer(validOfferDescription = dealDescription)
                }
            }
            RestaurantLogo(
                restaurant = restaurant,
                isErrorMode = isErrorMode,
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
            )
            RestaurantTags(
                modifier = Modifier
                    .align(alignment = Alignment.BottomEnd),
                cardMode = restaurantCardMode,
                restaurant = restaurant,
                hasValidOffer = hasValidOffer,
                isCuisineFound = isCuisineFound,
                cuisineName = cuisineName
            )
            RestaurantLocalLegendImage(
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd),
                cardMode = restaurantCardMode,
                restaurant = restaurant,
            )
            // Drawn last, so it dims every layer beneath it. alpha comes before background, so the
            // black fill shows at half opacity.
            if (restaurant.isUnavailable) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.5f)
                        .background(color = Color.Black)
                )
            }
        }
    }
}

@Suppress("LongParameterList", "LongMethod")
@Composable
private fun CuisineImage(
    modifier: Modifier,
    cardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    isErrorMode: Boolean,
    isTablet: Boolean,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String,
) {
    // Starts empty, so the painter below first gets a request with no usable data. The URI arrives
    // later from the LaunchedEffect and triggers a new request.
    var imageUri by remember { mutableStateOf("") }
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // In error mode a flat green painter replaces the photo, and isImageLoading then reports
    // false.
    val imagePainter = if (isErrorMode) {
        ColorPainter(Color.Green)
    } else {
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUri)
                .error(getErrorDrawableResId(restaurant.id.value.toLongOrNull() ?: 0L))
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentScale = ContentScale.Crop
        )
    }
    val columnCount = integerResource(R.integer.restaurant_list_column_count)

    // Keyed on the restaurant id, so the URI is fetched once per restaurant. Changes to
    // orientation or tablet state while the id stays the same do not request a new size.
    LaunchedEffect(restaurant.id) {
        val restaurantId = restaurant.id
        val cuisine = restaurant.getRestaurantCuisine()
        // The card size in dp becomes whole pixels, so the image provider gets the exact pixel
        // size of the box that will show it.
        val width = with(density) {
            getCardWidth(density, cardMode, configuration, isTablet, columnCount).roundToPx()
        }
        val height = with(density) { getCardHeight(cardMode).roundToPx() }
        imageUri = getRestaurantCuisineImageUri(
            ImageProviderRequest(
                ImageSize(width, height),
                restaurantId,
                cuisine,
                restaurant.getRestaurantImagePriority()
            )
        )
    }
    // The shimmer shows while the image is loading or empty, and also while the skeleton loader is
    // on for the whole screen.
    val isLoading = isImageLoading(imagePainter) || LocalSkeletonLoader.current
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = modifier
            .cardSizeModifier(cardMode)
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer()
            ),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun OfferBadge(validOfferDescription: String, textSearchCardVariant: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .placeholder(
                visible = LocalSkeletonLoader.current,
                highlight = PlaceholderHighlight.shimmer()
            )
            .then(
                if (textSearchCardVariant == "variant_2") {
                    Modifier.padding(top = AppTheme.spacing.medium.size)
                } else {
                    Modifier
                        .padding(AppTheme.spacing.extraSmall.size)
                        .shadow(1.dp, CircleShape)
                        .background(
                            shape = CircleShape,
                            color = AppTheme.colours.surface
                        )
                        .padding(AppTheme.spacing.tiny.size)
                        .clip(AppTheme.shapes.cardMedium)
                }
            )
    ) {
        // The icon sits on its own primary-coloured circle, with padding inside that circle.
        Image(
            painter = painterResource(id = PieIconsR.drawable.ic_pie_benefits_offer),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = AppTheme.colours.primary,
                    shape = CircleShape
                )
                .padding(AppTheme.spacing.tiny.size)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = validOfferDescription,
            color = AppTheme.colours.onWhite0,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.bodyExtraSmall,
        )
    }
}

@Suppress("LongMethod")
@Composable
private fun PartnerTagDroneDelivery(
    padding: PaddingValues,
    restaurant: DisplayRestaurant,
) {
    // The text comes from a fixed string resource, so every partner restaurant shows the same
    // label.
    Surface(
        shape = AppTheme.shapes.tag,
        color = AppTheme.colours.offersTagBackground
    ) {
        Text(
            text = stringResource(id = R.string.restaurant_card_drone_delivery),
            modifier = Modifier
                .placeholder(
                    visible = LocalSkeletonLoader.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(padding)
                .testTag("stamp_card_offer_" + restaurant.getObjectKey()),
            color = AppTheme.colours.offersTagText,
            style = AppTheme.typography.labelExtraSmall,
        )
    }
}

@Suppress("LongMethod")
@Composable
private fun PartnerTagSponsored(
    padding: PaddingValues,
    surfaceColor: Color,
    textColor: Color
) {
    // One string serves as both the visible label and the spoken description, so screen readers
    // read the same word users see.
    val accessibilityText = stringResource(id = R.string.restaurant_card_sponsored)
    Surface(
        shape = AppTheme.shapes.tag,
        color = surfaceColor
    ) {
        Text(
            text = accessibilityText,
            modifier = Modifier
                .placeholder(
                    visible = LocalSkeletonLoader.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(padding)
                .semantics {
                    contentDescription = accessibilityText
                },
            color = textColor,
            style = AppTheme.typography.labelSmall,
        )
    }
}

@Suppress("SwallowedException", "LongMethod")
@Composable
private fun PartnerTagStampCard(
    padding: PaddingValues,
    @StringRes restId: Int,
    restaurant: DisplayRestaurant,
    surfaceColor: Color
) {
    // The spoken description comes from a different resource than the visible text in restId, so
    // screen readers can hear a fuller phrase than the short badge shows.
    val accessibilityText = stringResource(id = R.string.restaurant_card_sponsored_accessibility_text)
    Surface(
        shape = AppTheme.shapes.tag,
        color = surfaceColor
    ) {
        Text(
            text = stringResource(id = restId),
            modifier = Modifier
                .placeholder(
                    visible = LocalSkeletonLoader.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(padding)
                .testTag("stamp_card_offer_" + restaurant.getObjectKey())
                .semantics {
                    contentDescription = accessibilityText
                },
            color = AppTheme.colours.onWhite0,
            style = AppTheme.typography.labelSmall,
        )
    }
}
