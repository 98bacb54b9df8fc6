package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.restaurant.Restaurant
import app.theme.AppTheme
import com.renvalio.app.R
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * The line above a card's image of a restaurant that is not open now: a pre-order restaurant shows
 * when it opens for delivery (or collection) when [showPreOrderInfo] is set, an offline one that it
 * is closed. An open restaurant shows nothing.
 */
@Composable
internal fun OverLay(restaurant: DisplayRestaurant, isOpen: Boolean, showPreOrderInfo: Boolean) {
    if (isOpen) return
    val text = when (restaurant.status) {
        Restaurant.OpeningStatus.OPEN -> return
        Restaurant.OpeningStatus.PREORDER -> {
            if (!showPreOrderInfo) return
            val opensAt = restaurant.deliveryOpeningDateTime.orNull()?.value?.timeLocal
                ?: restaurant.collectionOpeningDateTime.orNull()?.value?.timeLocal
                ?: return
            stringResource(R.string.restaurant_card_preorder_opens_at, opensAt)
        }
        Restaurant.OpeningStatus.OFFLINE -> stringResource(R.string.restaurant_card_closed)
    }
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSubtle)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .testTag("restaurant_card_overlay"),
        color = AppTheme.colors.contentDefault,
        style = AppTheme.typography.bodySmall,
    )
}

/** The list's side padding around a card; carousel cards sit edge to edge in their row. */
internal fun cardHorizontalPadding(cardMode: RestaurantCardMode): Dp = when (cardMode) {
    RestaurantCardMode.LIST -> 16.dp
    RestaurantCardMode.CAROUSEL -> 0.dp
}

/**
 * The card's first tag written along its start edge (the dish-search card's variant_2); a featured
 * restaurant without tags shows the "featured" word. Nothing otherwise.
 */
@Composable
internal fun RestaurantTagText(restaurant: DisplayRestaurant, isFeatured: Boolean) {
    val tag = restaurant.tags.firstOrNull()?.name?.value ?: if (isFeatured) "Featured" else return
    Text(
        text = tag,
        modifier = Modifier
            .padding(start = 12.dp, top = 16.dp, end = 8.dp)
            .background(AppTheme.colors.backgroundTag, AppTheme.shapes.tag)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = AppTheme.colors.contentSubdued,
        style = AppTheme.typography.labelSmall,
    )
}
