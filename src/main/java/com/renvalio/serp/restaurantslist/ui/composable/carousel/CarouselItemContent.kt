/*
 * Renders one restaurant card of a carousel row at a fixed 280dp width and records that the card
 * was seen. The impression is sent from a LaunchedEffect keyed on the restaurant id, separately
 * from RestaurantCard. Taps reach handleClickOnCard through the card's onSelect.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.serp.restaurantslist.ui.composable.list.CardImpression
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardMode
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * One card of a carousel: the restaurant's card in [mode] at [position]; its tap calls
 * [handleClickOnCard], and its first showing is tracked once ([trackCardImpression] with the
 * carousel's title).
 */
@Composable
fun CarouselItemContent(
    mode: RestaurantCardMode,
    position: Int,
    item: DisplayRestaurant,
    isDeliveryToggleSelected: Boolean,
    tabletMode: Boolean,
    isInFlatList: Boolean,
    carouselSponsoredTagFeatureEnabled: Boolean,
    unifiedTopRankEnabled: Boolean,
    preOrderOpeningTimeCopyChangeEnabled: Boolean,
    jetPlusExclusivePartnerOffersFeatureEnabled: Boolean,
    experimentVariant: String,
    formatDistance: (Double?) -> String,
    formatMoney: (Double?, Boolean) -> String,
    handleClickOnCard: suspend (Int, DisplayRestaurant) -> Unit,
    onCardClick: suspend (String?, Int, DisplayRestaurant, Int) -> Unit,
    onCardImpression: suspend (DisplayRestaurant, Int) -> Unit,
    trackCardImpression: suspend (CardImpression) -> Unit,
    onCardTap: suspend (String?, Int, DisplayRestaurant, Int) -> Unit,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    carouselPosition: Int,
    listState: LazyListState,
    usePlaceholderImagePainter: Boolean,
    carouselTitle: String,
) {
    // Keyed on item.id, so recomposing with the same restaurant sends nothing new. A different
    // restaurant in this slot restarts the effect and tracks again. If a lazy row disposes the
    // card once it scrolls off and composes it again later, the effect runs again.
    LaunchedEffect(item.id) { trackCardImpression(CardImpression(item, position, carouselTitle)) }
    // mode, position, item, the delivery flag and tabletMode are passed by position. Dish prices
    // are never hidden. The 280dp width gives every card in a row the same size.
    RestaurantCard(
        mode, position, item, isDeliveryToggleSelected, tabletMode,
        hideDishPrices = false,
        formatDistance = formatDistance,
        formatMoney = { money, whole -> formatMoney(money, whole) },
        onSelect = handleClickOnCard,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getProductImageUri = getProductImageUri,
        modifier = Modifier.width(280.dp),
        textSearchCardVariant = experimentVariant,
        usePlaceholderImages = usePlaceholderImagePainter,
    )
}
