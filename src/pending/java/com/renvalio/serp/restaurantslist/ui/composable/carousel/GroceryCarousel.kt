/*
 * Renders a horizontal row of restaurant cards from an Adjustment, with an optional heading above
 * it. GroceryCarousel stacks a top spacer, the heading, the row and a thick divider in one column.
 * It hands the row to the private Carousel. Carousel passes the click and impression callbacks
 * unchanged to each RestaurantCard, along with the shared list state and the Adjustment's
 * trackingLabel.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import resources.R
import cards.RestaurantCard
import app.theme.AppTheme
import models.Adjustment
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renvalio.serp.restaurantslist.ui.composable.list.DebouncedActions
import com.renvalio.serp.restaurantslist.ui.composable.list.displayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

private val reweRestaurant = displayRestaurant(1L, "REWE")
private val kauflandRestaurant = displayRestaurant(2L, "Kaufland")
private val lidlRestaurant = displayRestaurant(3L, "Lidl")
private val aldiRestaurant = displayRestaurant(4L, "Aldi")
private val edekaRestaurant = displayRestaurant(5L, "Edeka")

@Composable
private fun Carousel(
    groceryCarousel: Adjustment,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    handleClickOnCard: suspend (Int, DisplayRestaurant) -> Unit,
    trackCardImpression: suspend (DebouncedActions) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state is remembered across recompositions. The same instance drives the row's scrolling
    // and is given to every card, so all cards see one scroll position.
    val listState = rememberLazyListState()
    // With spacedBy(0.dp) the cards sit edge to edge. Only the start, end and bottom padding
    // separates the row from its surroundings.
    LazyRow(
        modifier = modifier
            .testTag("grocery_carousel_items")
            .padding(
                start = AppTheme.spacing.horizontal.dp,
                end = AppTheme.spacing.horizontal.dp,
                bottom = AppTheme.spacing.vertical.dp,
            ),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // Keying by restaurant id keeps each card's composition state with its restaurant when the
        // list reorders. Ids must be unique, because LazyRow rejects duplicate keys. The index
        // passed on is the 0-based position in restaurants.
        itemsIndexed(
            items = groceryCarousel.restaurants,
            key = { _, it -> it.id },
        ) { index, restaurant ->
            RestaurantCard(
                index = index,
                restaurant = restaurant,
                isDeliveryToggleSelected = isDeliveryToggleSelected,
                unifiedTopRankEnabled = unifiedTopRankEnabled,
                listState = listState,
                onCardClick = handleClickOnCard,
                trackCardImpression = trackCardImpression,
                labelText = groceryCarousel.trackingLabel,
            )
        }
    }
}

@Composable
fun GroceryCarousel(
    carouselData: Adjustment,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    handleClickOnCard: suspend (Int, DisplayRestaurant) -> Unit,
    trackCardImpression: suspend (DebouncedActions) -> Unit,
    modifier: Modifier = Modifier,
) {
    // animateContentSize animates height changes of the whole block, such as the heading appearing
    // or the row changing size.
    Column(
        modifier = modifier
            .testTag("grocery_carousel")
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null or empty title drops the heading entirely, so the 16dp spacer follows the
            // 12dp one directly. Inside this branch the title is known to be non-null.
            if (!carouselData.title.isNullOrEmpty()) {
                // The spoken description comes from a string resource formatted with the title,
                // and is used instead of the plain text.
                val cd = stringResource(R.string.carousel_title_cd, carouselData.title)
                Text(
                    text = carouselData.title,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .semantics {
                            contentDescription = cd
                            // Marking the text as a heading lets screen-reader users jump between
                            // carousel titles.
                            heading()
                        },
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.headline,
                )
            }
        }
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        // No modifier is passed, so the row uses its default and only its own padding applies.
        Carousel(
            groceryCarousel = carouselData,
            isDeliveryToggleSelected = isDeliveryToggleSelected,
            unifiedTopRankEnabled = unifiedTopRankEnabled,
            handleClickOnCard = handleClickOnCard,
            trackCardImpression = trackCardImpression,
        )
        // The 4dp divider closes the block and separates it from the next section.
        Divider(
            color = AppTheme.colors.divider,
            thickness = 4.dp,
        )
    }
}
