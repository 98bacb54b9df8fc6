/*
 * Draws a framed horizontal row of restaurant cards. RestaurantCarousel builds the frame: a
 * background chosen by sponsorship, the optional title and subtitle, spacers and a trailing
 * divider. It then hands the row to the private Carousel. Carousel owns the row's scroll state and
 * picks snapping or default flinging. It renders each restaurant through CarouselItemContent and
 * reports the visible items through handleListInteraction whenever the row's layout changes. The
 * Adjustment's name becomes the impressions' carousel title and the interaction's list name, while
 * title and subtitle are only displayed.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.AppTheme
import carouselmodel.Adjustment
import com.renvalio.imageprovider.DishImageRequest as ItemVariation
import com.renvalio.imageprovider.ImageProviderRequest as Resource
import com.renvalio.serp.restaurantslist.ui.composable.list.CardImpression
import com.renvalio.serp.restaurantslist.ui.composable.carousel.CarouselItemContent
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardMode
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import theme.DesignTheme
import kotlinx.coroutines.flow.map
import com.renvalio.analytics.carousel.CarouselItem as CuisineUniqueName
import resources.R

/**
 * The public carousel. Most flags are passed unchanged to Carousel and then to each card.
 * isCarouselSponsored only swaps the background and drops the closing divider. The caller's
 * modifier is used once, on the outer column.
 */
@Composable
fun RestaurantCarousel(
    restaurantCarousel: Adjustment,
    isDeliveryToggleSelected: Boolean,
    tabletMode: Boolean,
    carouselSponsoredTagFeatureEnabled: Boolean,
    preOrderOpeningTimeCopyChangeEnabled: Boolean,
    jetPlusExclusivePartnerOffersFeatureEnabled: Boolean,
    snapScrollEnabled: Boolean,
    modifier: Modifier = Modifier,
    getRestaurantCuisineImageUri: suspend (Resource) -> String,
    getProductImageUri: suspend (ItemVariation) -> String,
    formatDistance: (Double?) -> String,
    formatMoney: (amount: Double?, localise: Boolean) -> String,
    handleClickOnCard: suspend (Int, DisplayRestaurant) -> Unit,
    handleListInteraction: suspend (List<CuisineUniqueName>, String?) -> Unit,
    trackCardImpression: suspend (CardImpression) -> Unit,
    usePlaceholderImagePainter: Boolean = false,
    unifiedTopRankEnabled: Boolean,
    isCarouselSponsored: Boolean = false
) {
    // Everything below, including the DesignTheme colours and typography it reads, is composed
    // inside AppTheme.
    AppTheme {
        // Sponsored carousels get a horizontal gradient background, adapted to the system theme
        val backgroundModifier = if (isCarouselSponsored) {
            // The light-theme stops, listed in left-to-right order.
            val lightGradientColors = listOf(Color(0xFFFFF2E5), Color(0xFFFDDFC3), Color(0xFFFFD3BF))
            // The dark-theme stops, in the same order as the light ones.
            val darkGradientColors = listOf(Color(0xFFA04C00), Color(0xFF663300), Color(0xFF31160D))
            // isSystemInDarkTheme is read during composition, so a system theme change recomposes
            // this and swaps the whole stop list.
            val gradientColors = if (isSystemInDarkTheme()) darkGradientColors else lightGradientColors
            // The gradient runs left to right through three stops. The caller's modifier comes
            // first, so any size or padding it sets applies before the background.
            modifier.background(Brush.horizontalGradient(gradientColors))
        } else {
            // A non-sponsored carousel uses a single theme colour instead of a gradient.
            modifier.background(DesignTheme.colors.background)
        }

        // animateContentSize comes after the background so the background grows and shrinks with
        // the animated bounds, for example when a title appears.
        Column(modifier = backgroundModifier.animateContentSize().testTag("partners_carousel")) {
            // With no title and no subtitle, this 12dp spacer and the 16dp spacer below leave 12 +
            // 16 = 28dp above the row.
            Spacer(modifier = Modifier.fillMaxWidth().height(12.dp))

            // Groups title and subtitle so they stack. When both are missing, this column adds no
            // height.
            Column {
                // A null or empty title draws nothing, so the row sits directly under the top
                // spacer.
                restaurantCarousel.title
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { title ->
                        val titleDescription = stringResource(R.string.carousel_title_cd, title)
                        // The 10dp start padding equals the LazyRow's 10dp horizontal content
                        // padding, so the title lines up with the first card's left edge.
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .semantics {
                                    // The description replaces the plain title text for
                                    // accessibility services. heading() lets screen-reader users
                                    // jump between carousel titles.
                                    contentDescription = titleDescription
                                    heading()
                                }
                                .testTag("partners_list_carousel_title"),
                            color = DesignTheme.colors.content,
                            style = DesignTheme.typography.title
                        )
                    }
                // A subtitle follows the same rule: null or empty draws nothing.
                restaurantCarousel.subtitle?.takeIf { it.isNotEmpty() }
                    ?.let { subtitle ->
                        val subtitleDescription = stringResource(R.string.carousel_subtitle_cd, subtitle)
                        // Unlike the title, no colour is set here, so the subtitle uses Text's
                        // default colour with the theme's subtitle style.
                        Text(
                            text = subtitle,
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .semantics {
                                    contentDescription = subtitleDescription
                                    // The subtitle is also marked as a heading, so a screen reader
                                    // treats both lines as separate headings.
                                    heading()
                                }
                                .testTag("partners_list_carousel_subtitle"),
                            style = DesignTheme.typography.subtitle
                        )
                    }
            }

            // 16dp separate the headings from the cards.
            Spacer(modifier = Modifier.height(16.dp))

            // The caller's modifier has already been used on the outer column. Passing Modifier
            // here keeps it from applying twice.
            Carousel(
                restaurantCarousel = restaurantCarousel,
                modifier = Modifier,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getProductImageUri = getProductImageUri,
                formatDistance = formatDistance,
                formatMoney = formatMoney,
                handleClickOnCard = handleClickOnCard,
                handleListInteraction = handleListInteraction,
                trackCardImpression = trackCardImpression,
                usePlaceholderImagePainter = usePlaceholderImagePainter,
                isDeliveryToggleSelected = isDeliveryToggleSelected,
                tabletMode = tabletMode,
                carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                unifiedTopRankEnabled = unifiedTopRankEnabled,
                preOrderOpeningTimeCopyChangeEnabled = preOrderOpeningTimeCopyChangeEnabled,
                jetPlusExclusivePartnerOffersFeatureEnabled = jetPlusExclusivePartnerOffersFeatureEnabled,
                snapScrollEnabled = snapScrollEnabled
            )

            // 12dp close the carousel under the cards, before the divider or the end of the
            // gradient.
            Spacer(modifier = Modifier.fillMaxWidth().height(12.dp))

            // Only non-sponsored carousels end with the 4dp divider. Sponsored ones end at their
            // gradient background.
            if (!isCarouselSponsored) {
                // The divider spans the column's full width.
                Divider(color = DesignTheme.colors.divider, thickness = 4.dp)
            }
        }
    }
}

/**
 * Lays out the restaurants in a LazyRow keyed by restaurant id and reports which cards are
 * visible. One remembered LazyListState is shared by the row, the snap behaviour, every card and
 * the visibility effect. Those readers all see the same scroll position.
 */
@Composable
private fun Carousel(
    restaurantCarousel: Adjustment,
    modifier: Modifier = Modifier,
    getRestaurantCuisineImageUri: suspend (Resource) -> String,
    getProductImageUri: suspend (ItemVariation) -> String,
    formatDistance: (Double?) -> String,
    formatMoney: (amount: Double?, localize: Boolean) -> String,
    handleClickOnCard: suspend (Int, DisplayRestaurant) -> Unit,
    handleListInteraction: suspend (List<CuisineUniqueName>, String?) -> Unit,
    trackCardImpression: suspend (CardImpression) -> Unit,
    usePlaceholderImagePainter: Boolean,
    isDeliveryToggleSelected: Boolean,
    tabletMode: Boolean,
    carouselSponsoredTagFeatureEnabled: Boolean,
    unifiedTopRankEnabled: Boolean,
    preOrderOpeningTimeCopyChangeEnabled: Boolean,
    jetPlusExclusivePartnerOffersFeatureEnabled: Boolean,
    snapScrollEnabled: Boolean
) {
    // Remembered without a key, so the scroll position survives recomposition for as long as this
    // carousel stays in composition.
    val listState = rememberLazyListState()

    // Chosen again on every composition, so flipping snapScrollEnabled switches the fling
    // behaviour on the next frame.
    val flingBehavior = if (snapScrollEnabled) {
        // Snapping is driven by the same state as the row, so flings settle on item boundaries
        // rather than stopping mid-card.
        rememberSnapFlingBehavior(listState)
    } else {
        // Default flinging decays freely and can stop with a card partly scrolled out.
        ScrollableDefaults.flingBehavior()
    }

    // The row has 10dp of content padding at each end and 10dp between cards. With 280dp cards,
    // the first starts at 10dp and the second at 10 + 280 + 10 = 300dp.
    LazyRow(
        modifier = modifier.testTag("partners_list_carousel"),
        state = listState,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        flingBehavior = flingBehavior
    ) {
        // Keying by restaurant.id.value keeps each card's state, including its impression effect,
        // with its restaurant when the list reorders. Ids must be unique within one carousel,
        // because LazyRow rejects duplicate keys. position and carouselPosition both receive the
        // index, and experimentVariant is always "control". The three no-op callbacks are
        // remembered so they keep the same instances across recompositions.
        itemsIndexed(
            items = restaurantCarousel.restaurants,
            key = { _, restaurant -> restaurant.id.value },
            itemContent = { index, restaurant: DisplayRestaurant ->
                CarouselItemContent(
                    mode = RestaurantCardMode.CAROUSEL,
                    position = index,
                    item = restaurant,
                    isDeliveryToggleSelected = isDeliveryToggleSelected,
                    tabletMode = tabletMode,
                    isInFlatList = false,
                    carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                    unifiedTopRankEnabled = unifiedTopRankEnabled,
                    preOrderOpeningTimeCopyChangeEnabled = preOrderOpeningTimeCopyChangeEnabled,
                    jetPlusExclusivePartnerOffersFeatureEnabled = jetPlusExclusivePartnerOffersFeatureEnabled,
                    experimentVariant = "control",
                    formatDistance = formatDistance,
                    formatMoney = formatMoney,
                    handleClickOnCard = handleClickOnCard,
                    onCardClick = remember<suspend (String?, Int, DisplayRestaurant, Int) -> Unit> {
                        { _, _, _, _ -> }
                    },
                    onCardImpression = remember<suspend (DisplayRestaurant, Int) -> Unit> {
                        { _, _ -> }
                    },
                    trackCardImpression = trackCardImpression,
                    onCardTap = remember<suspend (String?, Int, DisplayRestaurant, Int) -> Unit> {
                        { _, _, _, _ -> }
                    },
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getProductImageUri = getProductImageUri,
                    carouselPosition = index,
                    listState = listState,
                    usePlaceholderImagePainter = usePlaceholderImagePainter,
                    carouselTitle = restaurantCarousel.name
                )
            }
        )
    }

    // Reports the currently visible carousel items whenever they change
    LaunchedEffect(listState) {
        // The flow emits the visible items after layout changes; each is reported as its index
        // plus its key as text. The key is restaurant.id, so a card at index 2 with id 123 becomes
        // CuisineUniqueName(2, "123").
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { visibleItems ->
                visibleItems.map { item ->
                    CuisineUniqueName(item.index, item.key.toString())
                }
            }
            .collect { visibleItems ->
                handleListInteraction(visibleItems, restaurantCarousel.name)
            }
    }
}
