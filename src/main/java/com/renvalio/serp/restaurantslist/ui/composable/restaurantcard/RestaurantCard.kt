/*
 * Draws one restaurant of the results as a bordered, tappable card. The loading flag is handed
 * down twice as composition locals, so the card's parts can read it without taking it as a
 * parameter. Inside, a Surface holds a Column with the image section above the content section.
 * Most of the card's parameters pass straight through to those two sections, while the mode, the
 * restaurant and a few fixed values decide what each one shows. A tap starts the suspending
 * onSelect in a coroutine scope that is remembered with the card.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import kotlinx.coroutines.launch
import loading.LocalShowPlaceholder

/**
 * A restaurant of the results: its image section (cuisine picture, logo, offer and tags, the
 * closed or pre-order line, dimmed when offline) over its content section (name, rating, cuisines,
 * ETA or distance, fees and minimum order, dishes of a dish search). A tap hands [index] and the
 * restaurant to [onSelect]; an offline restaurant can still be opened, as its menu shows when it
 * opens. [isLoading] shimmers the card while the list loads.
 */
@Composable
fun RestaurantCard(
    restaurantCardMode: RestaurantCardMode,
    index: Int,
    restaurant: DisplayRestaurant,
    isDeliverySearchOn: Boolean,
    tabletMode: Boolean,
    hideDishPrices: Boolean,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    onSelect: suspend (Int, DisplayRestaurant) -> Unit,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
    textSearchCardVariant: String = "control",
    onProductClicked: suspend (String, Int) -> Unit = { _, _ -> },
    onSeeAllProductsClicked: suspend () -> Unit = {},
    trackDishImpression: suspend (String, Int) -> Unit = { _, _ -> },
    useExclusiveDepositLabel: Boolean = false,
    usePlaceholderImages: Boolean = false,
    isLoading: Boolean = false,
) {
    // Clickable's callback cannot suspend, so a tap launches onSelect here. This scope is
    // cancelled when the card leaves composition, and a selection that is still running is
    // cancelled with it.
    val scope = rememberCoroutineScope()
    // Both locals get the same flag: LocalShowPlaceholder for the shared placeholder helpers, and
    // this package's own isLoading for the card's parts. That one is written out in full because
    // the parameter of the same name shadows it.
    CompositionLocalProvider(
        LocalShowPlaceholder provides isLoading,
        com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.isLoading provides isLoading,
    ) {
        // The caller's modifier comes first. The mode's side padding (16.dp in a list, 0.dp in a
        // carousel) and the 8.dp vertical padding are applied before clickable, so the padded
        // margin does not react to taps. The test tag joins the restaurant id to the prefix, so an
        // id of "42" gives "restaurant_card_42".
        Surface(
            modifier = modifier
                .padding(horizontal = cardHorizontalPadding(restaurantCardMode), vertical = 8.dp)
                .testTag("restaurant_card_" + restaurant.id.value)
                .clickable(role = Role.Button) { scope.launch { onSelect(index, restaurant) } },
            shape = AppTheme.shapes.card,
            border = BorderStroke(1.dp, AppTheme.colors.border),
            color = AppTheme.colors.background,
        ) {
            // The Column keeps the image section above the content section in a single vertical
            // stack.
            Column {
                // The image section reads restaurant.isOpen, and it shows pre-order times only
                // while a delivery search is on. The placeholder-image flag arrives here as
                // isErrorMode, and the signpost and cuisine values are fixed.
                CardImageSection(
                    isOpen = restaurant.isOpen,
                    isTablet = tabletMode,
                    hasValidOffer = restaurant.hasValidOffer(),
                    showPreOrderInfo = isDeliverySearchOn,
                    showJetPlusSignpost = true,
                    restaurantCardMode = restaurantCardMode,
                    restaurant = restaurant,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    isCuisineFound = false,
                    isErrorMode = usePlaceholderImages,
                )
                // The content section takes its open state from !isUnavailable. Tags and
                // highlighting follow carousel mode only, and hideDishPrices arrives as isCompact.
                // The product callbacks and the impression tracker pass through unchanged.
                CardContentSection(
                    restaurantCardMode = restaurantCardMode,
                    restaurant = restaurant,
                    isOpen = !restaurant.isUnavailable,
                    isCompact = hideDishPrices,
                    isFeatured = usePlaceholderImages,
                    isSponsored = useExclusiveDepositLabel,
                    isNew = false,
                    isHighlighted = restaurantCardMode == RestaurantCardMode.CAROUSEL,
                    isPromoted = false,
                    showTags = restaurantCardMode == RestaurantCardMode.CAROUSEL,
                    showRating = true,
                    textSearchCardVariant = textSearchCardVariant,
                    formatDistance = formatDistance,
                    formatMoney = formatMoney,
                    getProductImageUri = getProductImageUri,
                    onProductSelection = onProductClicked,
                    onSeeAllProductsSelection = onSeeAllProductsClicked,
                    trackProductImpression = trackDishImpression,
                )
            }
        }
    }
}
